package com.galvitia.cgp.utils

import android.content.Context

/**
 * Facts about the device's screen.
 */
object DeviceUtils {

    /** The screen's width in dp. */
    fun getWidthScreenInDp(context: Context): Int =
        (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()
}
