/*
 * with(context) makes a builder, and radius and sampling set its two fields. from(bitmap) returns
 * a Composer, whose into does the whole blur on the calling thread before setting the result on
 * the view.
 */
package com.galvitia.cgp.utils.blurry

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Blurs a bitmap into an image view: the bitmap is scaled down by the sampling factor, then each
 * pixel takes the mean of the square of the given radius around it.
 */
class Blurry private constructor(private val context: Context) {

    private var radius = 1
    private var sampling = 1

    fun radius(radius: Int) = apply { this.radius = radius }

    fun sampling(sampling: Int) = apply { this.sampling = sampling }

    fun from(bitmap: Bitmap) = Composer(bitmap)

    inner class Composer(private val bitmap: Bitmap) {

        fun into(imageView: ImageView) {
            // maxOf keeps each side at least one pixel. For example, a 100×60 bitmap with sampling
            // 8 becomes 12×7.
            val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / sampling), maxOf(1, bitmap.height / sampling), true)
            val w = small.width
            val h = small.height
            val src = IntArray(w * h).also { small.getPixels(it, 0, w, 0, 0, w, h) }
            val out = IntArray(w * h)
            // The radius shrinks with the bitmap but never drops below 1. Radius 10 with sampling
            // 4 gives 2, which is a 5×5 window.
            val r = maxOf(1, radius / sampling)
            for (y in 0 until h) for (x in 0 until w) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                // The window is clamped to the image edges, so n counts only the pixels inside it,
                // and border pixels average fewer neighbours.
                for (yy in maxOf(0, y - r)..minOf(h - 1, y + r)) for (xx in maxOf(0, x - r)..minOf(w - 1, x + r)) {
                    val p = src[yy * w + xx]
                    // ushr keeps the alpha byte from being sign-extended into a negative sum.
                    a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                // Each channel's mean uses integer division, so fractions are truncated.
                out[y * w + x] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
            imageView.setImageBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888))
        }
    }

    companion object {
        fun with(context: Context) = Blurry(context)
    }
}
