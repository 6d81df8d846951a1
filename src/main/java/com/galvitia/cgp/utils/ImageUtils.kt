package com.galvitia.cgp.utils

import android.graphics.drawable.GradientDrawable

class ImageUtils {

    /**
     * Get a Gradient Drawable to be used as a Drawable background
     * @param colorStart the start Color
     * @param colorEnd the end color
     * @param inverse Boolean to set the gradient orientation
     * @return the GradientDrawable
     * */
    fun getGradientBg(colorStart: Int, colorEnd: Int, inverse: Boolean = true): GradientDrawable {
        // With inverse true (the default), colorStart is at the top and colorEnd at the bottom.
        // false reverses them.
        val gradientDrawable = GradientDrawable(
                if (inverse) GradientDrawable.Orientation.TOP_BOTTOM else GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(colorStart, colorEnd))
        // Square corners.
        gradientDrawable.cornerRadius = 0f

        return gradientDrawable
    }
}
