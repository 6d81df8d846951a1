/*
 * Collapses a view so it takes no space, or shows it again at wrap-content height. Both casts fail
 * unless the view's layout params are MarginLayoutParams.
 */
package com.galvitia.cgp.utils

import android.view.View
import android.view.ViewGroup

fun View.hideView() {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    visibility = View.GONE
    params.height = 0
    params.topMargin = 0
    params.bottomMargin = 0
    layoutParams = params
}

/**
 * Height returns to WRAP_CONTENT rather than any earlier value, and both vertical margins stay at
 * 0.
 */
fun View.restoreView() {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    visibility = View.VISIBLE
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    params.topMargin = 0
    params.bottomMargin = 0
    layoutParams = params
}
