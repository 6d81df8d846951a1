package com.galvitia.cgp.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvitia.cgp.R
import java.util.Locale

/**
 * Text helpers of the card rows.
 */
class TextUtils {

    /** Shows a card's subscription status: green while active, red otherwise. */
    fun changeColorTextWithCardType(label: String, textView: TextView, context: Context) {
        textView.text = label
        val active = label.lowercase(Locale.ROOT).let { it.contains("actif") || it.contains("active") }
        textView.setTextColor(ContextCompat.getColor(context, if (active) R.color.green_card_text else R.color.red_card_text))
    }

    /** "léa MARTIN" becomes "Léa Martin". */
    fun capitalizeEachWord(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
}
