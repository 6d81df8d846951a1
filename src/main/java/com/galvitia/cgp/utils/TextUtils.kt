package com.galvitia.cgp.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.ReleasedAt
import com.galvitia.cgp.data.model.db.Show
import java.util.Locale

/** Text helpers: release dates of a show, as the explorer rows write them, and the card rows' texts. */
class TextUtils {

    /** The (date, version) pairs of the release dates that have a date. */
    fun getListDateAndVersion(releasedAts: List<ReleasedAt>): List<Pair<String, String?>> =
        releasedAts.mapNotNull { r -> r.date?.let { it to r.version } }

    /** "Released on <date>" for the first date, written as the app's other dates (10/12/2026). */
    fun getDateVersionNormal(context: Context, dateVersionList: List<Pair<String, String?>>, show: Show): String =
        context.getString(R.string.film_release_date, DateUtils.formatReleaseDate(dateVersionList.first().first))

    /** Every date with its version ("10/12/2026 VF"), joined by the separator. */
    fun getMultiDateVersionStringSearch(context: Context, dateVersionList: List<Pair<String, String?>>, withVersion: Boolean, separator: String): String =
        dateVersionList.joinToString(separator) { (date, version) ->
            val shown = DateUtils.formatReleaseDate(date)
            context.getString(R.string.film_release_date, if (withVersion && version != null) "$shown $version" else shown)
        }

    /** Shows a card's subscription status: green while active, red otherwise. */
    fun changeColorTextWithCardType(label: String, textView: TextView, context: Context) {
        textView.text = label
        val active = label.lowercase(Locale.ROOT).let { it.contains("actif") || it.contains("active") }
        textView.setTextColor(ContextCompat.getColor(context, if (active) R.color.green_card_text else R.color.red_card_text))
    }

    /** The label in normal type, then the text in italics after a space. */
    fun formatTextNormalItalic(label: String, text: String): CharSequence =
        SpannableStringBuilder(label).append(" ").append(text, StyleSpan(Typeface.ITALIC), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    /** "léa MARTIN" becomes "Léa Martin". */
    fun capitalizeEachWord(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
}
