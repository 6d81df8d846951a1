package com.galvitia.cgp.utils

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The app's Picasso, built once at start.
 */
object PicassoCustom {

    private lateinit var picasso: Picasso

    fun initCustomPicasso(context: Context) {
        picasso = Picasso.Builder(context).build()
    }

    fun with(): Picasso = picasso
}
