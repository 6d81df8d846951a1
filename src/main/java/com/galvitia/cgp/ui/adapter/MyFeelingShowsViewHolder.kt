/*
 * Binds one account-screen section: a titled, horizontally scrolling row of films. typeSection is
 * fixed when getInstance creates the holder and decides the variant. MY_LIST_OF_FILMS hides the
 * filter subtitle and icon, logs a different analytics screen, passes 1 instead of 0 to
 * openAllFilms and uses its own empty-state texts. bind picks one of three states from
 * feelingShows. Null shows a skeleton, empty shows a discover prompt, and a non-empty list fills
 * the RecyclerView through a FilmFeelingSliderAdapter.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Categorie
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.AdapterFilmFeelingSliderBinding
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.listeners.OpenFeelingShowListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

class MyFeelingShowsViewHolder(
    val binding: AdapterFilmFeelingSliderBinding,
    var context: Context,
    val typeSection: Int

) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        categorie: Categorie,
        feelingShows: List<Feeling>?,
        openFeelingShowListener: OpenFeelingShowListener,
        openFilmListener: OpenFilmListener,
        profileViewModel: MyAccountViewModel,
        indexFilter: Int
    ) {
        val recyclerView = binding.recyclerView
        val layoutNoFeeling = binding.layoutNoFeeling

        val viewAll = binding.textviewViewAll
        val subtitle = binding.textviewListcategorieSubtitle
        val title = binding.textviewListcategorieTitle
        title.text = categorie.label
        title.isVisible = true
        // getIdText maps the section type and the current filter index to a string resource id.
        // The text is set even when the subtitle is hidden further down.
        subtitle.text =
            context.getString(CPGUtils.getIdText(typeSection,indexFilter))
        // The subtitle and the filter icon both open the same filter for this section type.
        subtitle.setOnClickListener {
            openFeelingShowListener.openFilter(typeSection)
        }
        binding.imageFilterFeeling.setOnClickListener {
            openFeelingShowListener.openFilter(typeSection)
        }


        // The screen-view event is logged before openAllFilms is called. Its first argument is 1
        // for the favorites list and 0 for any other section, and the category id is passed on
        // unchanged.
        viewAll.setOnClickListener {
            if (typeSection == MyAccountFragmentAdapter.MY_LIST_OF_FILMS){//Favorites
                val paramsSend = MarquageParams("wishlist_screen","my_account")
                profileViewModel.mMarquageEventLogic.logScreenViewFirebaseEvent(context,paramsSend)}
            else{
                val paramsSend = MarquageParams("latest_ratings_screen","account")
                profileViewModel.mMarquageEventLogic.logScreenViewFirebaseEvent(context,paramsSend)
            }
            openFilmListener.openAllFilms(if (typeSection == MyAccountFragmentAdapter.MY_LIST_OF_FILMS) 1 else 0, categorie.id)
        }


        if(typeSection == MyAccountFragmentAdapter.MY_LIST_OF_FILMS) {
            subtitle.visibility = View.GONE
            binding.imageFilterFeeling.visibility = View.GONE
        }
        else {
            subtitle.visibility = View.VISIBLE
            binding.imageFilterFeeling.visibility = View.VISIBLE
        }

        // Parses the category id as an Int: "-3" gives true, "12" gives false, and a non-numeric
        // id such as "abc" is logged and treated as false. The lazy delegate runs the parse once,
        // at the colour choice below, and reuses that result for the slider adapter.
        val isNegativeCategoryID: Boolean by lazy {
           try {
                val categoryID = categorie.id.toInt()
                categoryID < 0
            } catch (e: Exception) {
                BrcLog.e("Category ID", "Invalid Int categoryID")
                false
            }
        }

        // Negative category ids get a black title, and every other id gets a white one.
        if (isNegativeCategoryID) title.setTextColor(
            context.resources.getColor(
                R.color.black
            )
        ) else title.setTextColor(context.resources.getColor(R.color.white))

        // The null branch only turns the skeleton on, so the list, empty-state layout and view-all
        // link keep the visibility that an earlier bind gave them.
        if (feelingShows == null)
        {
            BrcLog.d("skeleton"," feelingShows == null")
            binding.skeletonFeelings.root.visibility = View.VISIBLE
        }
        else
        {
            binding.skeletonFeelings.root.visibility = View.GONE
            if (feelingShows.isEmpty()){//show just 'discover' screen
                layoutNoFeeling.root.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the link's space reserved in the layout.
                viewAll.visibility = View.INVISIBLE
                setTextValueForEmptyState(typeSection)
                // The discover button sends the user to the home page through the section
                // listener.
                layoutNoFeeling.buttonDiscoverFilm.setOnClickListener { openFeelingShowListener.gotoHomePage() } }

            else{//show 'data' screen

                layoutNoFeeling.root.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                viewAll.visibility = View.VISIBLE
                // A fresh horizontal layout manager and adapter are created on every bind.
                // isNegativeCategoryID and typeSection are forwarded to the slider adapter.
                recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter =
                    FilmFeelingSliderAdapter(context,
                        feelingShows,openFilmListener,  profileViewModel, isNegativeCategoryID,typeSection)
                recyclerView.isNestedScrollingEnabled = false
            }
        }

    }

    /**
     * Fills the empty-state title and description. The intention texts go to MY_LIST_OF_FILMS, and
     * the emotion texts go to every other section type.
     */
    private fun setTextValueForEmptyState(typeSection: Int) {
        val layoutNoFeeling = binding.layoutNoFeeling
        if(typeSection == MyAccountFragmentAdapter.MY_LIST_OF_FILMS)
        {
            layoutNoFeeling.textviewTitleNoFeeling.text = context.getString(R.string.label_my_profile_discover_film_intention)
            layoutNoFeeling.textviewDescriptionNoFeeling.text = context.getString(R.string.label_my_profile_description_discover_film_intention)

        }
        else{
            layoutNoFeeling.textviewTitleNoFeeling.text = context.getString(R.string.label_my_profile_discover_film_emotion)
            layoutNoFeeling.textviewDescriptionNoFeeling.text = context.getString(R.string.label_my_profile_description_discover_film_emotion)

        }
    }

    companion object {
        fun getInstance(
            parent: ViewGroup,
            context: Context,
            typeSection:Int
        ): MyFeelingShowsViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, while parent
            // still supplies the layout params.
            val binding = AdapterFilmFeelingSliderBinding.inflate(
                LayoutInflater.from(context), parent,
                false
            )
            return MyFeelingShowsViewHolder(
                binding, context,typeSection
            )
        }
    }
}
