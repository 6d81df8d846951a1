/*
 * Starts with ExplorerAdapter over all stored shows, then swaps the RecyclerView's adapter as the
 * user acts. A search sets a SearchResultAdapter over its shows, cinemas and news, openMore sets
 * the full list of one section, and a failed search sets a single error row. The last successful
 * response is kept in result for openMore. Taps come back through
 * SearchListener.selectSearchItemExplorer, which picks the action by the item's type.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidnetworking.error.ANError
import com.galvitia.cgp.data.model.api.response.SearchResponse
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.News
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.databinding.FragmentExplorerBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.adapter.ExplorerAdapter
import com.galvitia.cgp.ui.adapter.NewsSearchAdapter
import com.galvitia.cgp.ui.adapter.SearchResultAdapter
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.FilmsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The explorer: the catalogue's films as explorer rows, and the search of films, cinemas and
 * offers by sections, each with its "more".
 */
class ExplorerFragment : Fragment(), SearchListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mViewModel: FilmsViewModel
    lateinit var binding: FragmentExplorerBinding
    /**
     * Null until a search succeeds; openMore does nothing before that.
     */
    private var result: SearchResponse? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExplorerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this, factory)[FilmsViewModel::class.java]
        binding.recyclerViewExplorer.layoutManager = LinearLayoutManager(requireContext())
        // The first list is read synchronously from the local store of shows.
        binding.recyclerViewExplorer.adapter = ExplorerAdapter(requireContext(), mViewModel.realmDataSource.getAllShowsSync(), mViewModel, this)
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        binding.editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** Searches the words typed; a failed search leaves one error row ("error500" for a server error). */
    fun search() {
        val query = binding.editTextSearch.text.toString().trim()
        // An empty or blank query sends no request and leaves the current list.
        if (query.isEmpty()) return
        mViewModel.dataRepository.search(query, mViewModel.languageLogic.getLocalLanguage(requireContext()))
            .performOnBackOutOnMain(mViewModel.schedulerProvider)
            .subscribe({
                result = it
                // Shows come first, then cinemas, then news: 2 shows, 1 cinema and 3 news give 6
                // rows in that order.
                val items = ArrayList<Any>(it.shows + it.cinemas + it.news)
                binding.recyclerViewExplorer.adapter = SearchResultAdapter(requireContext(), items, this, mViewModel)
            }, {
                // An ANError with code 503 gives "error500"; a 404, or any other kind of
                // throwable, gives "network".
                val error = if (it is ANError && it.errorCode >= 500) "error500" else "network"
                // The error row is a String, which selectSearchItemExplorer turns into a new
                // search when tapped.
                binding.recyclerViewExplorer.adapter = ExplorerAdapter(requireContext(), listOf(error), mViewModel, this)
            })
            .addTo(mViewModel.compositeDisposable)
    }

    /** The whole list of one section of the last search. */
    override fun openMore(section: Int) {
        val found = result ?: return
        binding.recyclerViewExplorer.adapter = when (section) {
            SearchResultAdapter.FILMS -> ExplorerAdapter(requireContext(), found.shows, mViewModel, this)
            SearchResultAdapter.CINEMAS -> ExplorerAdapter(requireContext(), found.cinemas, mViewModel, this)
            else -> NewsSearchAdapter(requireContext(), ArrayList(found.news.filter { it.type == "offer" }), mViewModel, this)
        }
    }

    /** A film opens its page, a news item or offer its link; an error row searches again. */
    override fun selectSearchItemExplorer(searchItem: Any) {
        // A cinema without a slug or a news item without a url does nothing, as do items of any
        // other type.
        when (searchItem) {
            is Show -> (activity as MainActivity).goToShow(parentFragmentManager, searchItem.slug, null)
            is Cinema -> searchItem.slug?.let { (activity as MainActivity).goToCinemaWithDay(parentFragmentManager, it, null, false, null) }
            is News -> searchItem.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            is String -> search()
        }
    }

    companion object {
        const val TAG = "ExplorerFragment"
    }
}
