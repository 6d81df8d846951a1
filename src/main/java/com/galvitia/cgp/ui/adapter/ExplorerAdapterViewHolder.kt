/*
 * Binds one row of the explorer search list to a Cinema, a Show, or a String that stands for a
 * failed search. bind resets the visibility a recycled holder may carry, picks bindCinema or
 * bindShow by runtime type, or shows an error message instead of the poster and info blocks. It
 * then reports clicks on the same item to the SearchListener. Both bind paths share the title,
 * poster and label views, so each one hides the views that only the other type uses.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.auto
import com.galvitia.cgp.data.model.db.getGenresDurationString
import com.galvitia.cgp.databinding.AdapterSearchExplorerBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.TextUtils
import com.galvitia.cgp.utils.TextViewWithImages
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

class ExplorerAdapterViewHolder(val binding: AdapterSearchExplorerBinding, mContext: Context, viewModel: BaseCommonViewModel) :
    BaseCommonViewHoder(binding.root, mContext, viewModel) {

    private val imageViewPoster: ImageView = binding.imageviewAdvantage
    private val textViewNewFilm: TextView = binding.textViewNewFilm
    private val textViewReleaseDate: TextView = binding.textviewThisMoment
    private val textViewTitle: TextView = binding.textviewAdvantageTitle
    private val linearLayoutDistance: LinearLayout = binding.linearLayoutDistance
    private val textViewDistance: TextView = binding.textViewDistance
    private val imageViewDistance: ImageView = binding.imageViewDistance
    private val textViewGenreDuration: TextViewWithImages = binding.textViewGenresDurationFilm
    private val textViewInternetError: TextView = binding.textViewInternetError
    private val cardViewPoster: CardView = binding.cardviewAdvantage
    private val constraintLayoutInfo: ConstraintLayout = binding.constraintLayoutInfos

    fun bind(searchItem: Any, searchListener: SearchListener) {
        // Holders are recycled, and bindShow only ever sets this label to visible, so it is hidden
        // first to clear a label left by a previous item; so is an error row's message, and its
        // hidden poster and info blocks are shown again.
        textViewNewFilm.visibility = View.GONE
        textViewInternetError.visibility = View.GONE
        cardViewPoster.visibility = View.VISIBLE
        constraintLayoutInfo.visibility = View.VISIBLE
        // An item of any other type gets only the reset visibility above and the click listener
        // below.
        when (searchItem) {
            is Cinema -> {
                bindCinema(searchItem)
            }
            is Show -> {
                bindShow(searchItem)
            }
            is String -> {
                textViewInternetError.visibility = View.VISIBLE
                // Only the exact string "error500" selects the cannot-do-this-now message; every
                // other string gets the internet error text.
                if(searchItem == "error500"){
                    textViewInternetError.text = context.getString(R.string.cant_do_this_for_now_toast_message)
                } else {
                    textViewInternetError.text = context.getString(R.string.explorer_search_internet_error)
                }

                cardViewPoster.visibility = View.GONE
                constraintLayoutInfo.visibility = View.GONE
            }
        }

        // The listener is replaced on each bind, so a click always reports the item bound last,
        // including an error string.
        itemView.setOnClickListener {
            searchListener.selectSearchItemExplorer(searchItem)
        }
    }

    private fun bindShow(searchItem: Show) {

        textViewTitle.text = searchItem.name

        // When the poster or its auto field is null, the literal path is loaded instead of null,
        // and the error drawable covers any request that cannot load.
        val posterUrl = searchItem.poster?.auto ?: "no_image"
        PicassoCustom.with().load(posterUrl)
            .placeholder(R.drawable.background_skeleton_poster)
            .error(R.drawable.show_thumbnail_default).into(imageViewPoster)

        // isNew takes priority, so a show that is both new and flagged shows only the new label
        // and not its flag.
        if (searchItem.isNew) {
            textViewNewFilm.visibility = View.VISIBLE
            textViewNewFilm.text = context.getString(R.string.film_new)
        } else if (searchItem.flag != null) {
            textViewNewFilm.visibility = View.VISIBLE
            bindFlag(textViewNewFilm, searchItem.flag)
        }

        //Align in case there is no new or special flag
        val layoutParams = textViewReleaseDate.layoutParams as LinearLayout.LayoutParams
        // The left margin is applied only when a label sits before the date. setMargins takes
        // pixels, so 16 is a fixed pixel gap whose visual size depends on screen density.
        if (!searchItem.isNew && searchItem.flag == null) {
            layoutParams.setMargins(0, 0, 0, 0) //margin-left
        } else {
            layoutParams.setMargins(16, 0, 0, 0) //margin-left
        }
        textViewReleaseDate.layoutParams = layoutParams


        val textUtils = TextUtils()
        searchItem.releasedAts?.let { releasedAts ->
            val dateVersionList = textUtils.getListDateAndVersion(releasedAts)

            /**
             * Set the release date, either for a single release or for multiple releases.
             */
            if (dateVersionList.isNotEmpty()) {
                if (searchItem.multiReleasedAt.not()) {
                    textViewReleaseDate.text = textUtils.getDateVersionNormal(context, dateVersionList, searchItem)

                } else {
                    // Multiple releases are joined with " | " between entries; single releases go
                    // through getDateVersionNormal with the whole Show.
                    textViewReleaseDate.text = textUtils.getMultiDateVersionStringSearch(context, dateVersionList, true, " | ")
                }
            }
        }


        /**
         *  Format and display Show genres + duration + ratings.
         */
        textViewGenreDuration.visibility = View.VISIBLE
        // The warning icon is added as an img tag only when warning is neither null nor a single
        // space. An empty string "" still passes this test and adds the icon.
        textViewGenreDuration.text = searchItem.getGenresDurationString(context) + " " + viewModel.handleContentRatingsBadges(searchItem, true) +
                if (searchItem.warning != null && searchItem.warning != " ") " <img src='ic_warning'>" else ""

        // Shows never display the distance row, which bindCinema may have made visible on this
        // recycled holder.
        linearLayoutDistance.visibility = View.GONE
    }

    private fun bindCinema(searchItem: Cinema) {

        textViewTitle.text = searchItem.name

        val backdrop = searchItem.backdrop
        if (backdrop != null) {
            // CENTER_CROP is set only for cinemas with a backdrop, so the image fills the poster
            // frame.
            imageViewPoster.scaleType = ImageView.ScaleType.CENTER_CROP
            PicassoCustom.with().load(backdrop.auto)
                .placeholder(R.drawable.background_black)
                .error(R.drawable.background_black).into(imageViewPoster)
        } else {
            // Loading null makes no request and shows the black placeholder, so an image from a
            // previous item does not stay.
            PicassoCustom.with().load(null as String?).placeholder(R.drawable.background_black).into(imageViewPoster)
        }

        linearLayoutDistance.visibility = View.VISIBLE
        // A null distance hides both the text and its icon but leaves the row itself visible.
        if (searchItem.distance != null) {
            textViewDistance.text = CPGUtils.cinemaDistanceToString(searchItem.distance)
            textViewDistance.isVisible = true
            imageViewDistance.isVisible = true
        } else {
            textViewDistance.isVisible = false
            imageViewDistance.isVisible = false
        }


        // Cinemas have no new label or genre line, and bindShow may have shown both on this
        // holder.
        textViewNewFilm.visibility = View.GONE
        textViewGenreDuration.visibility = View.GONE
    }
}
