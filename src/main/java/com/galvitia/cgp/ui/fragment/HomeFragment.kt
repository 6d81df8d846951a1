/*
 * Builds the home list from two loads run one after the other: first the featured category's
 * shows, put in their set order, then the films currently on screen. Both feed a single
 * HomeAdapter, which also calls back here to open a film, open a film page with its trailer, or
 * toggle a film in the user's list. The list toggle needs a signed-in user and sends the film's
 * feeling with its intention flipped and its emotion kept.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.databinding.FragmentHomeBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.adapter.HomeAdapter
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.listeners.HandleHomeButtonListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.FilmsViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The home: the featured films of their category in order, the films on screen, and the app
 * promotion.
 */
class HomeFragment : Fragment(), HandleHomeButtonListener, OpenFilmListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    @Inject
    lateinit var baseConnectionLogic: BaseConnectionLogic

    lateinit var mViewModel: FilmsViewModel
    lateinit var binding: FragmentHomeBinding
    lateinit var adapter: HomeAdapter

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this, factory)[FilmsViewModel::class.java]
        // The fragment is passed twice, once as the home-button listener and once as the film
        // listener.
        adapter = HomeAdapter(requireContext(), mViewModel, this, this)
        binding.recyclerViewHome.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewHome.adapter = adapter

        // In the chain below, a null ordered list becomes empty, so the adapter always gets a
        // list. flatMap starts a current-films request for each featured emission, so a category
        // that emits again fetches them again, and a failure in either request ends the whole
        // chain in the one error handler.
        val context = requireContext()
        // The catalogue comes first (it stores the shows), then the films on screen are read
        // against it.
        mViewModel.getAllShowsOfCategory(CATEGORY_FEATURED, context)
            .map { mViewModel.getShowOfCategoryWithOrder2(CATEGORY_FEATURED, it).orEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The featured shows are set on the main thread before the current-films request
                // starts.
                adapter.featuredShows = it
                adapter.notifyDataSetChanged()
            }
            .flatMap { mViewModel.dataRepository.fetchCurrentFilms(mViewModel.languageLogic.getLocalLanguage(context)) }
            .performOnBackOutOnMain(mViewModel.schedulerProvider)
            .subscribe({
                // The films are copied into a new ArrayList before being handed to the adapter.
                adapter.currentFilms = ArrayList(it)
                // Only the row whose index equals the featured count is refreshed; with four
                // featured shows, that is position 4.
                adapter.notifyItemChanged(adapter.featuredShows.size)
            }, { CPGUtils.handleANErrors(this.context, it, TAG, false) })
            .addTo(mViewModel.compositeDisposable)
    }

    /**
     * Only the show's slug is used; the trailer URL, title and position passed in are not.
     */
    override fun openTrailer(trailerUrl: String?, trailerTitle: String?, show: Show, position: Int?) {
        (activity as MainActivity).goToShowWithBA(parentFragmentManager, show.slug, null)
    }

    /** Guests are asked to sign in; a signed-in user's film goes in or out of the list. */
    override fun handleAddToMyList(button: ImageView, show: Show, position: Int) {
        if (!mViewModel.isUserConnected()) {
            ConnectionDialogFragment.newInstance("").show(parentFragmentManager, "dialogConnectionFragment")
            return
        }
        val feeling = mViewModel.getFeelingShowFromDatabase(show.id)
        // The intention is flipped: a stored intention above 0 becomes "0", and none or 0 becomes
        // "1". The emotion is sent unchanged, or as null when no feeling is stored.
        val intention = if ((feeling?.intention ?: 0) > 0) "0" else "1"
        // On success the icon is redrawn from the emotion and intention the API returns, not from
        // the values sent.
        baseConnectionLogic.setFeelingShowApi(show.id, FeelingParam(feeling?.emotion?.toString(), intention))
            .performOnBackOutOnMain(mViewModel.schedulerProvider)
            .subscribe({ CPGUtils.updateMyListIconInFeatureVideo(button, it.emotion, it.intention, show.releasedAt) },
                { CPGUtils.handleANErrors(context, it, TAG, true) })
            .addTo(mViewModel.compositeDisposable)
    }

    override fun openFilm(showId: String, position: Int) {
        mViewModel.realmDataSource.getShowByIdSync(showId)?.let {
            (activity as MainActivity).goToShow(parentFragmentManager, it.slug, null)
        }
    }

    /** The home has no "view all" row. */
    override fun openAllFilms(type: Int, categoryId: String) = Unit

    companion object {
        const val TAG = "HomeFragment"
        /** The category of the featured films. */
        const val CATEGORY_FEATURED = "1"
    }
}
