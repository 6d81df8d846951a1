package com.galvitia.cgp.host

import org.robolectric.RobolectricTestRunner

/**
 * Robolectric, with what Android's runtime sets before an app starts: a default uncaught-exception
 * handler, which CPGApplication hands crashes on to.
 */
class CgpTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        }
    }
}
