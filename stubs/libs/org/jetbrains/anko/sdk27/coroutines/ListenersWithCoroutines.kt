/*
 * Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines), which no registry
 * here serves: onClick sets a click listener that runs the handler on the view's thread.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (View?) -> Unit) {
    setOnClickListener { handler(it) }
}
