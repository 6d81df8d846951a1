/*
 * Binds one Show into a slider poster cell: it builds the title string from the name,
 * content-rating badges and an optional warning image tag, sets the flag and "new" label, and
 * loads the poster with Picasso over a skeleton placeholder. The lightMode flag picks both the
 * title colour and the skeleton drawable, and that one drawable serves as the cell background and
 * as the poster placeholder. A tap opens the film through OpenFilmListener and then logs a
 * Firebase event through the ConnectionBaseViewModel's marquageEventLogic.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.AdapterFilmSliderItemBinding
import com.galvitia.cgp.utils.TextViewWithImages
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel
import com.galvitia.cgp.viewmodel.ConnectionBaseViewModel
import com.squareup.picasso.Picasso

open class FilmSliderItemViewHolder(private val binding: AdapterFilmSliderItemBinding, context: Context, mViewModel: BaseCommonViewModel) : BaseCommonViewHoder(binding.root, context, mViewModel) {

    fun bind(show: Show, mOpenFilmListener: OpenFilmListener, connectionBaseViewModel: ConnectionBaseViewModel, lightMode: Boolean, isDisplayedFeelingIcon: Boolean) {
        val filmTitleTextView: TextViewWithImages = binding.tewtviewwithimagesTitleFilmcategorie
        val filmTagTextView: TextView = binding.textviewTagFilmcategorie
        val ivNewFlag: ImageView = binding.iconNewFlag
        val newLabelTextView: TextView = binding.textviewIsnewFilmcategorie
        val filmPosterImageView: ImageView = binding.imageviewPosterFilmcategorie


        // When feeling icons are enabled, the show's feeling is first requested from the database,
        // and then the add-emotion layout is hidden.
        if (isDisplayedFeelingIcon) {
            connectionBaseViewModel.getFeelingShowFromDatabase(show.id)
            this.bindFeeling()
        }

        @DrawableRes
        val placeholder: Int
        placeholder = if (lightMode) {
            filmTitleTextView.setTextColor(context.resources.getColor(R.color.black))
            R.drawable.background_skeleton_poster_light
        } else {
            R.drawable.background_skeleton_poster
        }

        binding.filmSliderItemConstraintLayout.background = AppCompatResources.getDrawable(context, placeholder)

        itemView.setOnClickListener {
            mOpenFilmListener.openFilm(show.id, position)
            val params = MarquageParams(
                previousScreenTitle = "account::my_wish_list",
                elementId = "select_movie",
                elementType = "select_movie",
                elementName = "select_movie",
                screenTitle = "my_wish_list",
                previousElementName = "my_account"
            )
            connectionBaseViewModel.marquageEventLogic.logEventFirebase(params, context, "select_movie")
        }

        val builder = StringBuilder().append(show.name).append(" ").append(
            viewModel.handleContentRatingsBadges(show, true)
        )

        val warning = show.warning
        var warningTag = ""

        // A null warning or one made of a single space adds no icon; any other value appends the
        // ic_warning image tag after the badges.
        if (warning != null && warning != " ") {
            warningTag = " <img src='ic_warning'>"
        }

        builder.append(warningTag)

        filmTitleTextView.text = builder.toString()

        bindFlagNew(filmTagTextView, ivNewFlag, show.flag)

        // The "new" label shows only for a new show whose flag label is null or empty, so a
        // non-empty flag label takes its place; INVISIBLE rather than GONE keeps the label's space
        // in the layout.
        if (show.isNew) {
            if (show.flag?.label.isNullOrEmpty()) {
                newLabelTextView.visibility = View.VISIBLE
            } else {
                newLabelTextView.visibility = View.INVISIBLE
            }
        } else {
            newLabelTextView.visibility = View.INVISIBLE
        }

        // The poster shows the same skeleton drawable while loading and falls back to
        // show_thumbnail_default if the load fails; fit() with centerCrop() sizes the image to the
        // ImageView and crops the overflow.
        Picasso.get().load(show.poster?.getAuto()).fit().centerCrop().placeholder(placeholder).error(R.drawable.show_thumbnail_default).into(filmPosterImageView)

    }

    private fun bindFeeling() {
        binding.layoutAddEmotion.visibility = View.GONE
    }

}
