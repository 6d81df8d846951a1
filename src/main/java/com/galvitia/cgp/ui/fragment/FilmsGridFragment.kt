/*
 * Lists films from the fetched show list, either in a grid of three columns or in a single column,
 * depending on the view argument. The arguments choose which films appear. A list of show ids, set
 * by newInstanceOfShows, keeps the shows whose id it contains. Otherwise a comma-separated tag
 * string, set by newInstance, keeps every show having any of those tags. Tapping a film opens its
 * page through MainActivity when the show is stored.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.databinding.FragmentFilmsGridBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.adapter.FilmCurerntSliderAdapter
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.FilmsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The films carrying one of the tags of a grid link ("types", comma-separated), or the shows given,
 * shown as a grid ("view" grid) or a list (any other view).
 */
class FilmsGridFragment : Fragment(), OpenFilmListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mViewModel: FilmsViewModel
    lateinit var binding: FragmentFilmsGridBinding

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFilmsGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this, factory)[FilmsViewModel::class.java]
        val args = requireArguments()
        binding.textviewGridTitle.text = args.getString(PARAM_TITLE)
        // Only the exact value of VIEW_GRID gives the grid; a missing view or any other value
        // gives a list.
        binding.recyclerViewGrid.layoutManager = if (args.getString(PARAM_VIEW) == VIEW_GRID) GridLayoutManager(requireContext(), 3)
        else LinearLayoutManager(requireContext())
        // Tags are split on commas and trimmed, so "drama, comedy" gives drama and comedy.
        val types = args.getString(PARAM_TYPES, "").split(",").map { it.trim() }
        val showIds = args.getStringArrayList(PARAM_SHOW_IDS)
        // On success, the show ids decide alone when they are present, and tags are then ignored.
        // The result keeps the order of the fetched list, not the order of the ids, and each film
        // is built with the show id as both arguments.
        mViewModel.dataRepository.fetchShows(mViewModel.languageLogic.getLocalLanguage(requireContext()))
            .performOnBackOutOnMain(mViewModel.schedulerProvider)
            .subscribe({ shows ->
                val films = shows.filter { show -> showIds?.contains(show.id) ?: show.tags.any { it in types } }.map { CurrentFilm(it.id, it.id) }
                // A new adapter is set each time the fetch emits.
                binding.recyclerViewGrid.adapter = FilmCurerntSliderAdapter(requireContext(), ArrayList(films), this, mViewModel)
            }, { CPGUtils.handleANErrors(context, it, TAG, true) })
            .addTo(mViewModel.compositeDisposable)
    }

    override fun openFilm(showId: String, position: Int) {
        // The show is read synchronously from storage; a show that is not stored opens nothing.
        mViewModel.realmDataSource.getShowByIdSync(showId)?.let {
            (activity as MainActivity).goToShow(parentFragmentManager, it.slug, null)
        }
    }

    /** A grid has no "view all" row. */
    override fun openAllFilms(type: Int, categoryId: String) = Unit

    companion object {
        const val TAG = "FilmsGridFragment"
        const val VIEW_GRID = "grid"
        private const val PARAM_TITLE = "param-title"
        private const val PARAM_VIEW = "param-view"
        private const val PARAM_TYPES = "param-types"
        private const val PARAM_SHOW_IDS = "param-show-ids"

        /**
         * No show ids are stored here, so the tag filter applies.
         */
        fun newInstance(title: String?, view: String, types: String) = FilmsGridFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_TITLE, title)
                putString(PARAM_VIEW, view)
                putString(PARAM_TYPES, types)
            }
        }

        /** These shows, as a list. */
        fun newInstanceOfShows(title: String, showIds: List<String>) = FilmsGridFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_TITLE, title)
                putString(PARAM_VIEW, "list")
                putStringArrayList(PARAM_SHOW_IDS, ArrayList(showIds))
            }
        }
    }
}
