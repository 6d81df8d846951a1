/*
 * Shared view-model helpers for screens that show shows, content ratings and location state.
 * Content-rating lookups go through BaseCommonLogic or RealmDataSource, location flags are read
 * and written through PreferencesHelper, and shows and versions are fetched from DataRepository in
 * the language from LanguageLogic. getAllShowsOfCategory filters a fetched show list inside an
 * Observable, while getShowOfCategoryWithOrder2 orders a list the caller already has for one
 * category, including injected places. The two handleContentRatingsBadges overloads render ratings
 * either as an HTML img string or as views added to a layout, and the view form needs an attached
 * fragment for its context.
 */
package com.galvitia.cgp.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.galvitia.cgp.R
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.db.ContentRating
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.SingleCinemaMode
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.ui.fragment.CustomDialogFragment
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.rx.performOnBackOutOnComputation
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.google.android.flexbox.FlexboxLayout

import io.reactivex.Observable

/**
 * Open so subclasses inherit these helpers; schedulerProvider is handed to CPGBaseViewModel and
 * used again by getAllShowsOfCategory.
 */
open class BaseCommonViewModel(val realmDataSource: RealmDataSource,
                               val preferencesHelper: PreferencesHelper,
                               val dataRepository: DataRepository,
                               val languageLogic: LanguageLogic,
                               val baseCommonLogic: BaseCommonLogic,
                               schedulerProvider: SchedulerProvider) :
        CPGBaseViewModel(schedulerProvider) {

    open fun getContentRatingTitle(idContentRating: String): String? {
        return baseCommonLogic.getContentRatingTitle(idContentRating)
    }

    fun getContentRatingDrawable(idContentRating: String, context: Context): Drawable? {

        return baseCommonLogic.getDrawableByContentRatingId(idContentRating, context)
    }

    fun getDrawableFromContentRatingImage(contentResolver: ContentResolver, idContentRating: String, context: Context): Drawable? {
        return baseCommonLogic.getDrawableFromContentRatingImage(contentResolver, idContentRating, context)
    }

    fun getContentRatingById(idContentRating: String): ContentRating? {

        return realmDataSource.getContentRatingById(idContentRating)
    }

    fun getContentRatingDrawableId(idContentRating: String): Int? {

        return baseCommonLogic.getDrawableIdByContentRatingId(idContentRating)

    }

    fun getAllShowsOfCategory(categoryId: String, context: Context): Observable<ArrayList<Show>> {
        // Created once per call and captured by the map, so every emission of the returned
        // Observable appends to this same list rather than starting a new one.
        val shows = arrayListOf<Show>()

        return dataRepository.fetchShows(languageLogic.getLocalLanguage(context))
                .performOnBackOutOnComputation(schedulerProvider)
                .map { response ->

                    var show: Show
                    var j = 0
                    var categoryShowOrder: Int?
                    while (j < response.size) {

                        show = response[j]
                        val categories = show.getCategories()

                        // Categories and orders are paired by index, so a show is only considered
                        // when both lists are non-empty and the same length.
                        if (categories != null && categories.isNotEmpty() &&
                                show.getCategoryOrders().isNotEmpty() &&
                                categories.size == show.getCategoryOrders().size) {

                            var i = 0
                            while (i < categories.size) {

                                categoryShowOrder = show.getCategoryOrders()[i]

                                // Only -1 and null exclude a slot, so other negative orders still
                                // count; a show listing categoryId in two valid slots is added
                                // twice. Example: categories [a, b], orders [3, -1] gives a match
                                // for a but not for b.
                                if (categoryShowOrder != null && categoryShowOrder != -1 && categories[i] == categoryId) {
                                    shows.add(show)
                                }

                                i++
                            }
                        }
                        j++
                    }
                    // The result keeps the order of the fetched response, not the category order
                    // values.
                    shows
                }

    }

    /**
     * True only when neither the get-location flag nor the manual-location flag is set.
     */
    fun isNotGeolocated(): Boolean {
        val getLocation = preferencesHelper.getGetLocationFlag()
        val isManualLocation = preferencesHelper.getManualLocationFlag()
        return !getLocation && !isManualLocation
    }

    fun isExistingFavoriteCinema(): Boolean {
        return preferencesHelper.getExistingFavoriteCinema()
    }

    /**
     * Builds one img tag per rating from its auto image URL, skipping ratings without one.
     * Example: ratings r1 with an image and r2 without give "<img src='url1'>". With onlyTheFirst
     * and an empty rating list, the else branch runs over nothing and returns an empty string.
     */
    fun handleContentRatingsBadges(show: Show, onlyTheFirst: Boolean = false, context: Context? = null): String {

        var contentRatings = ""

        if (onlyTheFirst && show.getContentRating().isNotEmpty()) {
            if (getContentRatingById(show.getContentRating()[0]!!)?.getImage()?.getAuto() != null) {
                contentRatings = "<img src='${getContentRatingById(show.getContentRating()[0]!!)?.getImage()?.getAuto()}'>"
            }
        } else {
            for (contentRatingLocal in show.getContentRating()) {
                contentRatings += getContentRatingById(contentRatingLocal!!)?.getImage()?.getAuto()?.let {
                    "<img src='${getContentRatingById(contentRatingLocal)?.getImage()?.getAuto()}'>"
                } ?: ""
            }
        }

        return contentRatings

    }


    fun handleContentRatingsBadges(fragment: Fragment, parentLinearLayout: LinearLayout?, contentRating: ContentRating?, iconSize : Int = 26) {

        // badges go into the first child when it is a FlexboxLayout, otherwise into the parent itself
        var view: View? = parentLinearLayout
        // An empty layout returns null here, which is not a FlexboxLayout, so the badge then goes
        // into the parent itself.
        val firstChild = parentLinearLayout?.getChildAt(0)
        val isFlexboxLayout = firstChild is FlexboxLayout
        if (isFlexboxLayout) view = firstChild

        // The badge is square: with the default 26 dp, both sides get the same pixel size for the
        // fragment's display density.
        val w = CPGUtils.convertDpToPixel(iconSize, fragment.requireContext())
        val h = CPGUtils.convertDpToPixel(iconSize, fragment.requireContext())

        val layoutParams = LinearLayout.LayoutParams(w, h)

        // A rating with an image becomes an ImageView. A null rating, or one without an image,
        // falls through to a TextView showing its title.
        if (contentRating?.getImage() != null) {

            layoutParams.setMargins(0,0,0,0)
            // then we create the view.
            val imageView = ImageView(fragment.requireContext())
            imageView.layoutParams = layoutParams
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // View Click.
            if (!contentRating.getDescription().isNullOrEmpty()) {
                imageView.setOnClickListener {
                    val args = Bundle()
                    args.putString("param-warning-title", contentRating.getTitle())
                    args.putString("param-warning", contentRating.getDescription())
                    val customModal = CustomDialogFragment()
                    customModal.arguments = args
                    // Shown through the parent fragment manager under the tag "modal", so the
                    // fragment must be attached when the badge is tapped.
                    customModal.show(fragment.parentFragmentManager, "modal")
                }
            }
            (if (isFlexboxLayout) view as FlexboxLayout else view as LinearLayout).addView(imageView)
            // The view is added to the layout first and its image is loaded into it afterwards,
            // from the rating's auto image URL.
            PicassoCustom.with()
                    .load(contentRating.getImage()?.getAuto())
                    .into(imageView)
        } else {
            // A null rating still produces a TextView; its title argument to
            // label_empty_with_space is then null.
            val textView = TextView(fragment.requireContext())
            textView.layoutParams = layoutParams
            textView.text = fragment.requireContext().getString(R.string.label_empty_with_space, contentRating?.getTitle())
            if (!contentRating?.getDescription().isNullOrEmpty()) {
                textView.setOnClickListener {
                    val args = Bundle()
                    args.putString("param-warning-title", contentRating?.getTitle())
                    args.putString("param-warning", contentRating?.getDescription())
                    val customModal = CustomDialogFragment()
                    customModal.arguments = args
                    customModal.show(fragment.parentFragmentManager, "modal")
                }
            }
            (if (isFlexboxLayout) view as FlexboxLayout else view as LinearLayout).addView(textView)
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise, shows with an order in categoryId come
     * first, in ascending order. Shows with a null category or a null/negative order in categoryId
     * follow. Then each show injected in categoryId moves to its 1-based place.
     */
    fun getShowOfCategoryWithOrder2(categoryId: String, shows: List<Show>?): List<Show>? {

        return if(shows.isNullOrEmpty()) {
            shows
        } else {
            try {
                // Keyed by 1-based inject place; applied last, after the standard ordering is
                // built.
                val tmpIndexedSpecialShow = HashMap<Int, Show>()
                // Keyed by category order; a later show with the same order replaces the earlier
                // one, so only the last of such duplicates survives.
                val tmpIndexedStandardShow = HashMap<Int, Show>()
                val tmpUnordered = arrayListOf<Show>()

                for (show in shows) {
                    val categories = show.getCategories()
                    if (categories != null && categories.isNotEmpty()) {
                        // Shows whose categories and orders differ in length, or whose categories
                        // are null or empty, are left out of the result entirely.
                        if (categories.size == show.getCategoryOrders().size) {
                            var j = 0
                            while (j < categories.size) {
                                if (categories[j] != null) {
                                    // indexed shows injection specific to one category ( to insert a show at one specific location of the home )
                                    val injectPlace: Int? = show.getCategoryOrdersInjectCategoryPlace()[j]
                                    if (injectPlace != null && injectPlace >= 0 && categories[j] == categoryId) {
                                        if (!tmpIndexedSpecialShow.containsKey(injectPlace)) {
                                            // The first show claiming a place keeps it.
                                            tmpIndexedSpecialShow[injectPlace] = show
                                        }
                                    }

                                    val categoryOrder: Int? = show.getCategoryOrders()[j]
                                    if (categoryOrder != null && categoryOrder >= 0) {
                                        if (categories[j] == categoryId) {
                                            // A show can land both here and in tmpUnordered, or in
                                            // several slots, when it lists categoryId more than
                                            // once.
                                            tmpIndexedStandardShow[categoryOrder] = show
                                        }
                                    } else if (categories[j] == categoryId) {
                                        // Added once per such slot of this category.
                                        tmpUnordered.add(show)
                                    }
                                } else {
                                    // A null category entry adds the show whatever categoryId is
                                    // being ordered.
                                    tmpUnordered.add(show)
                                }
                                j++
                            }
                        }
                    }
                }

                // ordered list by category shows
                val tmpIndexedShow = tmpIndexedStandardShow.toSortedMap().values.toMutableList()

                // add all unordered shows at end of ArrayList
                tmpIndexedShow.addAll(tmpUnordered)

                // insert and shift other shows at specific index
                for ((i, s) in tmpIndexedSpecialShow.toSortedMap()) {

                    // An injected show is only moved if it is already in the list, and remove
                    // takes its first occurrence. Places are applied in ascending order, so a
                    // later insert can shift an earlier one back by one.
                    if (tmpIndexedShow.contains(s)) {
                        tmpIndexedShow.remove(s)
                        // Place i becomes index i - 1, so [A, B, C] with C at place 1 gives [C, A,
                        // B]. Place 0 goes first, and a place above the list size goes last.
                        tmpIndexedShow.add((i - 1).coerceIn(0, tmpIndexedShow.size), s)
                    }
                }

                tmpIndexedShow.toList()
            } catch (e: Exception) {
                Log.e("getCategoryWithOrder", "exception: $e")
                shows
            }
        }
    }

    /**
     * Three version sources follow: this repository Observable in the local language, Realm read
     * synchronously, and preferences; nothing here reconciles them.
     */
    fun getVersions(context: Context) : Observable<List<Version>> {
        return dataRepository.fetchVersion(languageLogic.getLocalLanguage(context), false)
    }

   fun getVersionsSync() : List<Version> {
        return realmDataSource.getAllVersionsSync()
   }

    fun getVersionsPref() : List<Version> {
        return preferencesHelper.getVersions()
    }
    fun isSingleCinemaMode() : Boolean {

        val settings = realmDataSource.getSettingsSync()
        // True only when settings exist, have a single-cinema mode, and that mode's refVista is
        // non-empty.
        return if (settings != null && settings.getSingleCinemaMode() != null) {
            settings.getSingleCinemaMode()?.getRefVista()!!.isNotEmpty()
        } else {
            false
        }

    }

    fun getSingleCinemaMode(): SingleCinemaMode? {
        return realmDataSource.getSettingsSync()?.getSingleCinemaMode()
    }

    /**
     * Both flags get the same value, so after setManualLocationFlag(true) isNotGeolocated returns
     * false, and after false it returns true.
     */
    fun setManualLocationFlag(isManualLocation: Boolean) {
        preferencesHelper.setManualLocationFlag(isManualLocation)
        preferencesHelper.setGetLocationFlag(isManualLocation)
    }

    /**
     * Coordinates are stored as Float, so the Double values from Location lose precision.
     */
    fun setManualLocation(location: Location) {
        preferencesHelper.setManualLocationLatitude(location.latitude.toFloat())
        preferencesHelper.setManualLocationLongitude(location.longitude.toFloat())
    }
}
