/*
 * Builds the cinema page once the view exists: afterCreate reads the date argument, subscribes to
 * SetFilterEvent on the bus, then loads all cinemas and picks one. showCinema stores that cinema,
 * sets up the list adapter with placeholder rows, the slides button and the map, then calls
 * loadShows for the current date and filter. Filter events replace mFilterSeanceObject and date
 * and call loadShows again, which returns early until a cinema is picked. A session reference in
 * the arguments opens that showtime's sheet after the first load only.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.events.SetFilterEvent
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.databinding.FragmentCinemasBinding
import com.galvitia.cgp.ui.adapter.CinemasListSeancesAdapter
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.GoogleMapsUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.CinemasViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The cinema page: a cinema's films with the showtimes of a day, as the filter lets them through,
 * its slides and its map. The cinema is the one of the slug, else the first favourite one when
 * the favourites are asked, else the first one.
 */
class CinemasFragment : CPGBaseFragment() {

    /**
     * Injected by CPGBaseFragment.onAttach, before afterCreate reads it.
     */
    @Inject
    lateinit var factory: CPGViewModelFactory
    private lateinit var mViewModel: CinemasViewModel
    lateinit var binding: FragmentCinemasBinding
    /**
     * Null until getCinemas returns; loadShows does nothing while it is.
     */
    var cinema: Cinema? = null
    /**
     * Today, unless the date argument parses or a SetFilterEvent brings another.
     */
    var date: Date = Date()
    private var mFilterSeanceObject = FilterSeanceObject()
    private var mAdapter: CinemasListSeancesAdapter? = null

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewDataBinding =
        FragmentCinemasBinding.inflate(inflater, container, false)

    override fun afterCreate() {
        mViewModel = ViewModelProvider(this, factory)[CinemasViewModel::class.java]
        binding = mBinding as FragmentCinemasBinding
        val args = requireArguments()
        // A string not in the "yyyy-MM-dd" form throws in parse; runCatching turns that into null,
        // so date stays today.
        args.getString(ARG_DATE)?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }.getOrNull() }?.let { date = it }
        // Subscribed before the cinema is known: an early event still updates filter and date,
        // which showCinema then uses.
        RxBus.listen(SetFilterEvent::class.java).observeOn(mViewModel.schedulerProvider.ui()).subscribe {
            mFilterSeanceObject = it.filter
            date = it.date
            loadShows()
        }.addTo(mViewModel.compositeDisposable)
        mViewModel.getCinemas().performOnBackOutOnMain(mViewModel.schedulerProvider).subscribe({ cinemas ->
            val slug = args.getString(ARG_SLUG)
            // Choice order is the cinema with the slug, then the first favourite when favourites
            // were asked, then the first cinema. With no slug match, favourites asked and the
            // second cinema a favourite, the second one is shown. An empty list shows nothing.
            val favorite = if (args.getBoolean(ARG_FAVORITES)) cinemas.firstOrNull { mViewModel.realmDataSource.isFavoriteCinema(it.id) } else null
            (cinemas.firstOrNull { it.slug == slug } ?: favorite ?: cinemas.firstOrNull())?.let { showCinema(it) }
        }, { CPGUtils.handleANErrors(context, it, "getCinemas", true) }).addTo(mViewModel.compositeDisposable)
    }

    private fun showCinema(cinema: Cinema) {
        this.cinema = cinema
        binding.textViewCinemaName.text = cinema.name
        // Three skeleton rows until the shows come.
        mAdapter = CinemasListSeancesAdapter(this, listOf(null, null, null), emptyList(), cinema.id, date,
            mFilterSeanceObject, mViewModel, mViewModel.getVersionsPref())
        binding.recyclerViewCinemaShows.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewCinemaShows.adapter = mAdapter
        binding.buttonCinemaSlides.setOnClickListener {
            ALaUneSlidesFragment.newInstance(cinema.id, requireArguments().getBoolean(ARG_FAVORITES))
                .show(parentFragmentManager, ALaUneSlidesFragment.TAG)
        }
        GoogleMapsUtils().loadMapsInFrame(this, cinema)
        // Posted so the scroll runs after layout, when mapContainer.top has its real value.
        if (requireArguments().getBoolean(ARG_INFOS_PRATIQUES)) {
            binding.root.post { binding.nestedScrollViewCinemas.smoothScrollTo(0, binding.mapContainer.top) }
        }
        loadShows()
    }

    /** The cinema's shows of the day with their showtimes, as the filter lets them through. */
    private fun loadShows() {
        val cinema = cinema ?: return
        binding.textViewCinemaDate.text = DateUtils.formatDateNextSeance(date, DateUtils.getCurrentLocaleString(requireContext()))
        mViewModel.getShowsAndShowTimes(cinema.id, date, requireContext()).performOnBackOutOnMain(mViewModel.schedulerProvider).subscribe({ (shows, showTimes) ->
            val kept = mViewModel.getShowtimeWithDateVersionTag(showTimes, mFilterSeanceObject)
            // The adapter was built with the old date and filter, so both are set again before the
            // new data.
            mAdapter?.date = date
            mAdapter?.mFilterSeanceObject = mFilterSeanceObject
            mAdapter?.setShowsAndShowTimes(shows.filter { show -> kept.any { it.show == show.id } }, kept)
            requireArguments().getString(ARG_SESSION_REF)?.let { ref ->
                requireArguments().remove(ARG_SESSION_REF)
                BottomSheetSeanceFragment.newInstance(ref).show(parentFragmentManager, "modal")
            }
        }, { CPGUtils.handleANErrors(context, it, "getShowsAndShowTimes", true) }).addTo(mViewModel.compositeDisposable)
    }

    override fun sendMarking() {
    }

    companion object {
        const val TAG = "CinemasFragment"
        private const val ARG_SLUG = "param-slug"
        private const val ARG_DATE = "param-date"
        private const val ARG_SESSION_REF = "param-session-ref"
        private const val ARG_INFOS_PRATIQUES = "param-infos-pratiques"
        private const val ARG_FAVORITES = "param-favoris"

        /** The date is "yyyy-MM-dd"; without one, or with another form, the page shows today. */
        fun newInstance(slug: String?, date: String?, sessionRef: String?, infosPratiques: Boolean, favoris: Boolean?) =
            CinemasFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SLUG, slug)
                    putString(ARG_DATE, date)
                    putString(ARG_SESSION_REF, sessionRef)
                    putBoolean(ARG_INFOS_PRATIQUES, infosPratiques)
                    // A null favoris is stored as false.
                    putBoolean(ARG_FAVORITES, favoris == true)
                }
            }
    }
}
