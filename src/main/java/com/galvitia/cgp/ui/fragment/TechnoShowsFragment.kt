/*
 * Lists the shows of one technology slug for the date fixed when the fragment is built, each row
 * bound with its cinemas. The view is a RecyclerView built in code.
 * TechnoDetailViewModel.getTechnoShows emits the technology together with its (show id, cinemas)
 * pairs; these set the parent's title and fill ShowsAdapter. Row taps come back through
 * SeanceViewClickListener: films and cinemas navigate through MainActivity, showtimes open a
 * seance sheet, and the other callbacks do nothing here.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Techno
import com.galvitia.cgp.data.model.message.FilterItemObject
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.adapter.TechnoDetailsShowsListViewHolder
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TechnoDetailViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject

/**
 * The shows of a technology today, each with the first of its cinemas and their showtimes in that
 * technology; it sits in TechnoDetailFragment, whose dialogs its rows use.
 */
class TechnoShowsFragment : Fragment(), SeanceViewClickListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var mViewModel: TechnoDetailViewModel
    private val disposables = CompositeDisposable()
    /**
     * Set once when the fragment is built, so the query and every bound row use the same instant.
     */
    private val date = Date()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that factory is set before onCreateView uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider returns the same view model for this fragment each time the view is
        // recreated.
        mViewModel = ViewModelProvider(this, factory)[TechnoDetailViewModel::class.java]
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(requireContext()) }
        // Throws when the slug argument is missing; newInstance always sets it.
        mViewModel.getTechnoShows(requireArguments().getString(ARG_SLUG)!!, date, requireContext())
            .subscribe({ (techno, shows) ->
                (parentFragment as? TechnoDetailFragment)?.showTitle(techno.name)
                // A new adapter per answer replaces any earlier one.
                list.adapter = ShowsAdapter(techno, shows)
            }, { CPGUtils.handleANErrors(context, it, TAG, true) })
            .addTo(disposables)
        return list
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private inner class ShowsAdapter(private val techno: Techno, private val shows: List<Pair<String, List<Cinema>>>) :
        RecyclerView.Adapter<TechnoDetailsShowsListViewHolder>() {

        override fun getItemCount(): Int = shows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TechnoDetailsShowsListViewHolder.getInstance(parent, this@TechnoShowsFragment, mViewModel)

        override fun onBindViewHolder(holder: TechnoDetailsShowsListViewHolder, position: Int) {
            // Each entry pairs a show id with the cinemas showing it in this technology.
            val (showId, cinemas) = shows[position]
            // Each bind gets a new FilterSeanceObject and the fixed date, with the fragment as the
            // click listener.
            holder.bind(showId, cinemas, mViewModel, techno, date, FilterSeanceObject(), this@TechnoShowsFragment, mViewModel, position, CINEMAS_INITIAL_SIZE)
        }
    }

    override fun onClickFilm(id: String) {
        // Looks the show up in local storage and does nothing for an unknown id. The host must be
        // MainActivity, or the cast throws.
        mViewModel.realmDataSource.getShowByIdSync(id)?.let { (activity as MainActivity).goToShow(requireActivity().supportFragmentManager, it.slug, null) }
    }

    override fun onClickShowTime(showtime: ShowTime) {
        // For a child fragment, parentFragmentManager is the manager TechnoDetailFragment keeps
        // its children in, so the sheet belongs to that page.
        BottomSheetSeanceFragment.newInstance(showtime.refCmd).show(parentFragmentManager, "modal")
    }

    override fun onClickCinema(id: String) {
        // Navigates only when the cinema is known locally and has a slug.
        mViewModel.realmDataSource.getCinemaById(id)?.slug?.let {
            (activity as MainActivity).goToCinemaWithDay(requireActivity().supportFragmentManager, it, null, false, null)
        }
    }

    /**
     * The remaining SeanceViewClickListener callbacks have no action on this screen.
     */
    override fun onClickFavoriteCinema(cinemaId: String) = Unit
    override fun onClickSearchCinema() = Unit
    override fun onEnableGeoloc() = Unit
    override fun onSwitchChange(isFavCinemas: Boolean) = Unit
    override fun onClickFilter(date: Date) = Unit
    override fun onClickSeanceCinemasList(idCinema: String, idShow: String, dateShow: Date) = Unit
    override fun onClickSearchFilm(string: String) = Unit
    override fun onClickProchaineDate(date: Date) = Unit
    override fun onClickMoreCinema() = Unit
    override fun onClickMoreCinemaTechno(itemPosition: Int, cinemasInitialSize: Int?) = Unit
    override fun onRemoveFilter(filterItem: FilterItemObject, date: Date) = Unit
    override fun onAddFilter(filterItem: FilterItemObject, date: Date) = Unit
    override fun onReinitFilter(date: Date) = Unit

    companion object {
        const val TAG = "TechnoShowsFragment"
        private const val ARG_SLUG = "slug"
        /** The cinemas a show first lists; the others come with "more cinemas". */
        private const val CINEMAS_INITIAL_SIZE = 1

        fun newInstance(slug: String) = TechnoShowsFragment().apply { arguments = Bundle().apply { putString(ARG_SLUG, slug) } }
    }
}
