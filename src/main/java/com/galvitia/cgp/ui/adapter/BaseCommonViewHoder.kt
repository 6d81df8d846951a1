/*
 * Base row holder that gives subclasses helpers for showing a flag tag, a flag label with a heart
 * icon, and content-rating badges with a warning icon. Each helper hides its views, or returns
 * early, when its flag or show is null. The rating helper hands lookup and badge drawing to the
 * BaseCommonViewModel passed in at construction.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.db.Flag
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.utils.capitalize
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

open class BaseCommonViewHoder(itemView: View, var context: Context, val viewModel: BaseCommonViewModel) :
    RecyclerView.ViewHolder(itemView) {

    fun bindFlag(textViewTag: TextView, flag: Flag?) {
        // mutate() gives this view its own drawable state, so the color filter set below does not
        // tint other views that share the same background drawable.
        val background = textViewTag.background.mutate()
        if (flag != null) {

            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse; only an empty color string falls back to the fixed value below.
            if (flag.color.isNotEmpty()) {
                background.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor(flag.color),
                        PorterDuff.Mode.SRC_IN
                    )
            } else {
                background.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor("#A1A4A7"),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            textViewTag.text = flag.label
            textViewTag.visibility = View.VISIBLE
        } else {
            textViewTag.visibility = View.GONE
        }

    }

    fun bindFlagNew(textViewTag: TextView, iconHeart: ImageView, flag: Flag?) {
        if (flag != null) {
            // The label is lowercased first and then passed to capitalize, so the shown casing
            // comes from these two steps rather than from the flag's own label.
            textViewTag.text = capitalize(flag.label.lowercase())
            textViewTag.visibility = View.VISIBLE
            iconHeart.visibility = View.VISIBLE
        } else {
            textViewTag.visibility = View.GONE
            iconHeart.visibility = View.GONE
        }
    }

    fun bindContentRatingAndWarning(
        fragment: Fragment,
        linearLayoutContentRatingFilmInCinema: LinearLayout,
        imageWarning: ImageView?, show: Show?
    ) {
        // A null show returns without touching either view, so they keep whatever visibility an
        // earlier bind gave them.
        if(show == null) return

        linearLayoutContentRatingFilmInCinema.visibility = View.VISIBLE
        // Badges are added to the layout once per rating id by the view model. Whether old badges
        // are cleared first depends on handleContentRatingsBadges.
        show.contentRating.forEach {
            // Each id is force-unwrapped, so a null entry in contentRating throws
            // NullPointerException.
            val contentRating = viewModel.getContentRatingById(it!!)
            viewModel.handleContentRatingsBadges(
                fragment,
                linearLayoutContentRatingFilmInCinema, contentRating
            )
        }
        // The warning icon shows only when the warning text has at least one non-whitespace
        // character.
        imageWarning?.visibility = if (show.warning.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
