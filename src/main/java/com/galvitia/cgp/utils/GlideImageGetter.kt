/*
 * Supplies images to Html.fromHtml. getDrawable returns an empty placeholder at once and asks
 * PicassoCustom to load the source into it. The placeholder is both the drawable the text gets and
 * the Picasso Target. When the bitmap arrives, it wraps it, sizes itself and the image to an
 * iconsSize square, and invalidates the text view so the text redraws.
 */
package com.galvitia.cgp.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * ImageGetter to be used with Html.fromHtml() that handles <img> tags.
 *
 * Loads the images with Picasso. The drawable is returned synchronously,
 * with the loaded image being pushed in later.
 */
class GlideImageGetter(val textViewGetter: TextViewWithImages,
                val context: Context,
                val iconsSize: Int = 24,
                val text: String) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val drawablePlaceHolder = BitmapDrawablePlaceHolder(context.resources, null)
        PicassoCustom.with().load(source).into(drawablePlaceHolder)

        // Html lays this out before any bitmap exists; the image shows only after onBitmapLoaded.
        return drawablePlaceHolder
    }

    private inner class BitmapDrawablePlaceHolder(resources: Resources, bitmap: Bitmap?) : BitmapDrawable(resources, bitmap), Target {

        private var drawable: Drawable? = null
        private var request: Request? = null
        private var textView: TextView = textViewGetter

        /**
         * Paints only the loaded drawable, so nothing shows until a load succeeds.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable

            this.drawable?.setBounds(0, 0, iconsSize, iconsSize)

            // The outer bounds are the size the text layout sees, so they must match the inner
            // image.
            setBounds(0, 0, iconsSize, iconsSize)

            textView.invalidate()
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            setDrawable(BitmapDrawable(context.resources, bitmap))
        }

        /**
         * Left empty, so a failed load leaves the placeholder blank.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }

    }
}
