package com.galvitia.cgp.host

import com.squareup.picasso.PicassoProvider
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.TestLifecycle
import java.lang.reflect.Method

/**
 * Robolectric, with what Android's runtime sets before an app starts: a default uncaught-exception
 * handler, which CPGApplication hands crashes on to; and the content providers of the manifest
 * that Robolectric leaves out (Picasso's, which gives Picasso.get() its context).
 */
class CgpTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        }
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = Lifecycle::class.java

    class Lifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            super.beforeTest(method)
        }

        override fun afterTest(method: Method) {
            super.afterTest(method)
            // Each test's app starts as in a process of its own: its handler hands on to the runtime's, not to an earlier app's.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        }
    }
}
