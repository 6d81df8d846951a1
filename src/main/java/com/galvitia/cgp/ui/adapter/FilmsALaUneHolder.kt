/*
 * Binds one featured film card: title, genres with rating badges and a warning tag, flag, backdrop
 * image, a trailer button and a my-list button whose icon follows the user's stored feeling. Taps
 * on the card, the trailer button and the my-list button are handed to OpenFilmListener and
 * HandleHomeButtonListener. The holder itself only reads feelings from
 * FilmsViewModel.realmDataSource and logs wishlist analytics events. Instances come from
 * getInstance, which inflates the binding without attaching it to the parent.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.db.getGenresString
import com.galvitia.cgp.data.model.db.getMainTrailer
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.AdapterFilmsAlauneBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.HandleHomeButtonListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.FilmsViewModel

open class FilmsALaUneHolder(val binding: AdapterFilmsAlauneBinding, var mContext: Context, var mViewModel: FilmsViewModel) : BaseCommonViewHoder(binding.root,mContext , mViewModel) {


    fun bind(isFirst: Boolean, show: Show?, filmsViewModel: FilmsViewModel, handleHomeButtonListener: HandleHomeButtonListener,mOpenFilmListener: OpenFilmListener, position: Int){
        var feeling : Feeling? = null
        val textViewDiscover : TextView = binding.textViewDiscover
        val textViewTitleAlaune: TextView = binding.textViewTitleAlaune
        val textViewFlagAlaune: TextView = binding.textviewFlagAlaune
        val textviewGenreAlaune: TextView = binding.textViewGenreAlaune
        val imageviewBackdropAlaune: ImageView = binding.imageviewBackdropFilmalaune
        val buttonDisplayTrailer = binding.imagebuttonTrailerFilmalaune
        val cardViewAlaune = binding.cardViewAlaune
        val buttonAddAFeeling: ImageView = binding.buttonAddFeelingFilmalaune
        // The "discover" heading is shown only on the first card; this runs even when show is
        // null, and in that case no other view is touched.
        if (isFirst) textViewDiscover.visibility = View.VISIBLE else  textViewDiscover.visibility = View.GONE
        if (show != null){
            textViewTitleAlaune.text = show.name
            textviewGenreAlaune.text = StringBuilder()
                .append(show.getGenresString())
                .append(" ")
                .append(viewModel.handleContentRatingsBadges(show, true))
                .append(if (show.warning != null && show.warning != " "){
                   " <img src='ic_warning'>"
                } else "")
                .toString()
            bindFlag(textViewFlagAlaune, show.flag)

            PicassoCustom.with().load(show.backdrop?.getAuto()).error(R.color.color_skeleton).placeholder(R.color.color_skeleton).into(imageviewBackdropAlaune)
            // With no trailers the button is INVISIBLE, so it keeps its place in the layout but
            // cannot be tapped.
            if (show.trailers.isNullOrEmpty()){
                buttonDisplayTrailer.visibility = View.INVISIBLE
            }else{
                buttonDisplayTrailer.visibility = View.VISIBLE
                buttonDisplayTrailer.setOnClickListener {
                    // The main trailer is looked up at tap time, and its two parts are passed on
                    // as they are, null if no main trailer is found.
                    val trailer = show.getMainTrailer()
                    handleHomeButtonListener.openTrailer(trailer?.first, trailer?.second, show, null)
                }
            }
            cardViewAlaune.setOnClickListener {
                mOpenFilmListener.openFilm(show.id, position)
            }

            // Feelings are read only for a connected user; otherwise feeling stays null, and the
            // icon is updated with null emotion and intention.
            if (filmsViewModel.isUserConnected()) {
                feeling = filmsViewModel.realmDataSource.getFeelingById(show.id)
            }

            buttonAddAFeeling.visibility = View.VISIBLE
            CPGUtils.updateMyListIconInFeatureVideo(buttonAddAFeeling, feeling?.emotion, feeling?.intention, show.releasedAt)

            // handleAddToMyList runs before the feeling is read again, so the analytics event is
            // chosen from the feeling state after that call returns.
            buttonAddAFeeling.setOnClickListener {
                handleHomeButtonListener.handleAddToMyList(buttonAddAFeeling, show, position)
                if(filmsViewModel.isUserConnected()) {
                    feeling = filmsViewModel.realmDataSource.getFeelingById(show.id)
                    // A non-null intention after the toggle leads to a remove_from_wishlist event,
                    // and a null one leads to add_to_wishlist; for example, a feeling found with
                    // an intention set logs remove_from_wishlist. Both events carry the show name
                    // and id, and they are logged only for a connected user.
                    if (feeling?.intention != null) {
                        val params = MarquageParams(
                            previousScreenTitle = "catalog::home_discover",
                            elementId = "remove_from_wishlist",
                            elementType = show.name,
                            elementName = "remove_from_wishlist",
                            screenTitle = "discover",
                            previousElementName = "homepage",
                            isoField0 = show.name,
                            mediaId = show.id
                        )
                        mViewModel.marquageEventLogic.logEventFirebase(params, mContext, "remove_from_wishlist")
                    } else {
                        val params = MarquageParams(
                            previousScreenTitle = "catalog::home_discover",
                            elementId = "add_to_wishlist",
                            elementType = show.name,
                            elementName = "add_to_wishlist",
                            screenTitle = "discover",
                            previousElementName = "homepage",
                            isoField0 = show.name,
                            mediaId = show.id
                        )
                        mViewModel.marquageEventLogic.logEventFirebase(params, mContext, "add_to_wishlist")
                    }
                }
            }
        }
    }

    companion object {
        fun getInstance(parent: ViewGroup, context: Context, mViewModel: FilmsViewModel): FilmsALaUneHolder {
            // The inflater comes from the parent's context, while the holder keeps the context
            // passed in for strings and logging.
            val inflater = LayoutInflater.from(parent.context)
            val binding = AdapterFilmsAlauneBinding.inflate(inflater, parent, false)
            return FilmsALaUneHolder(binding, context, mViewModel)
        }
    }


}
