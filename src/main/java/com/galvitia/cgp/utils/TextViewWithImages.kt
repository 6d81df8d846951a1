/*
 * Renders any text set on this view as HTML, passing embedded images to a GlideImageGetter built
 * from this view, its line height and the raw text, and stores the result as a spannable buffer.
 * At construction, a positive integer at index 0 of the TextViewWithImages styleable replaces the
 * default icon size of 24.
 */
package com.galvitia.cgp.utils

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galvitia.cgp.R

class TextViewWithImages @JvmOverloads constructor(
    val mContext: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0
): AppCompatTextView(mContext, attrs, defStyleAttr) {

    private var iconsSize = 24

    init {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TextViewWithImages, defStyleAttr, 0)
            try {
                val size = a.getInteger(0, -1)
                if (size > 0) {
                    iconsSize = size
                }
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Non-empty text is parsed as legacy-mode HTML, so tags become spans and image tags go through
     * the getter. Null or empty text skips parsing and is passed straight to the superclass, still
     * as a spannable buffer.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text != null && text.isNotEmpty()) {
            val imageGetter = GlideImageGetter(this, context, lineHeight, text.toString())

            val fromHtml = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null)

            super.setText(fromHtml as Spannable, BufferType.SPANNABLE)
        } else {
            super.setText(text, BufferType.SPANNABLE)
        }
    }
}
