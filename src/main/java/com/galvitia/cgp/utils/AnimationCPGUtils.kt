/*
 * Plays the platform's slide-in-from-left animation on a given view, loading it from the context
 * on each call.
 */
package com.galvitia.cgp.utils

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

/**
 * Animations of the app's rows.
 */
class AnimationCPGUtils {

    fun animateSlideIn(view: View, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left))
    }
}
