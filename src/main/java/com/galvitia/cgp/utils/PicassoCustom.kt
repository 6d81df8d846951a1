package com.galvitia.cgp.utils

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The app's Picasso, built once at start.
 */
object PicassoCustom {

    private lateinit var picasso: Picasso
    private var isSingleton = false

    fun initCustomPicasso(context: Context) {
        picasso = Picasso.Builder(context).build()
        // Picasso.get() answers this one: the provider that gives the library its own context is
        // declared by the library's manifest, which this build does not merge.
        if (!isSingleton) {
            Picasso.setSingletonInstance(picasso)
            isSingleton = true
        }
    }

    fun with(): Picasso = picasso
}
