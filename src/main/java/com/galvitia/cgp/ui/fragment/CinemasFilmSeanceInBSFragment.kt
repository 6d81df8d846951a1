/*
 * Shows one film's showtimes at one cinema for one day inside a bottom sheet. afterCreate reads
 * the cinema id, film id, date and filter from the arguments, then loads the show and fills the
 * header. It asks the view model for the cinema's showtimes, but the list is drawn only when an
 * OnGetShowAndShowTimesEvent arrives on RxBus. Filter edits made here change mFilterSeanceObject
 * and are published as SetFilterEvent rather than redrawn directly. The bus subscription is held
 * in disposables and cleared in onDestroyView.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.db.getGenresDurationString
import com.galvitia.cgp.data.model.events.OnGetShowAndShowTimesEvent
import com.galvitia.cgp.data.model.events.SetFilterEvent
import com.galvitia.cgp.data.model.message.FilterItemObject
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.data.model.message.TagSerializable
import com.galvitia.cgp.data.model.message.TypeFilterItem
import com.galvitia.cgp.databinding.AdapterFilmShowtimeInCinemaInBsBinding
import com.galvitia.cgp.ui.adapter.ShowTimesByVersionAdapter
import com.galvitia.cgp.ui.adapter.ShowtimeAdapter
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.setColorAndSetVisible
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.CinemaDetailViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject

class CinemasFilmSeanceInBSFragment :
    CPGBaseFragment() {
    /**
     * Set only when loadShow returns a show; stays null otherwise.
     */
    private var mShow: Show? = null
    /**
     * Assigned in afterCreate by casting the base class's binding; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AdapterFilmShowtimeInCinemaInBsBinding
    private lateinit var mViewModel: CinemaDetailViewModel
    /**
     * Filled after the show is handled and left null if loadCinema finds nothing.
     */
    private var mCinema: Cinema? = null

    /**
     * Must be set before afterCreate runs, since it is handed to ViewModelProvider there; an unset
     * lateinit throws.
     */
    @Inject
    lateinit var factory: CPGViewModelFactory
    var idCinema: String = ""
    var idShow: String = ""
    /**
     * Defaults to the moment the fragment is created; replaced only by a positive "param-date"
     * value in milliseconds.
     */
    var date: Date = Date()

    /**
     * Current filter; displayShowShowTimes reads it on every redraw, so edits take effect on the
     * next OnGetShowAndShowTimesEvent.
     */
    var mFilterSeanceObject = FilterSeanceObject()

    /** What listens while the view lives; the view model outlives it on a rotation. */
    private val disposables = CompositeDisposable()

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewDataBinding {
        // attachToParent is false so the returned root is not added to container here; the
        // fragment framework attaches it.
        return AdapterFilmShowtimeInCinemaInBsBinding.inflate(inflater, container, false)
    }


    override fun afterCreate() {
        mViewModel = ViewModelProvider(this, factory)
            .get(CinemaDetailViewModel::class.java)
        // The cast holds because getBinding always inflates this binding type.
        binding = mBinding as AdapterFilmShowtimeInCinemaInBsBinding
        /**
         *  1. Get Show via id
         *  2. Get ShowTime via id show and id Cinema
         */
        arguments?.let {
            // A missing key yields an empty id, which is then passed unchanged to loadShow and
            // loadCinema.
            idCinema = it.getString("param-id-cinema", "")
            idShow = it.getString("param-id_film", "")
            (it.getSerializable("param-filter") as FilterSeanceObject?)?.let { filter ->
                mFilterSeanceObject = filter
            }

            // A missing key reads as 0, so the date keeps its default; for example 0L or -5L
            // leaves the current time.
            if (it.getLong("param-date", 0L) > 0L) {
                date = Date(it.getLong("param-date"))
            }
            // The header and the showtimes are bound only when the show is found; on null nothing
            // else is filled and no bus subscription is made.
            mViewModel.loadShow(idShow)?.let { show ->
                mShow = show
                bindInfoOfBottomSheet(show)
                bindShowTimesOfShow()
            }
            mViewModel.loadCinema(idCinema)?.let { cinema -> mCinema = cinema }
        }
    }

    private fun bindShowTimesOfShow() {
        val recycleSeance = this.binding.include.recyclerviewSeanceAdaptercinemaseance
        // The subscription is made before the request below, so the event that the request
        // triggers is not missed. The event's contents are never read; any
        // OnGetShowAndShowTimesEvent makes the list re-read the showtimes from the view model with
        // the current filter, until the view is destroyed.
        RxBus.listen(OnGetShowAndShowTimesEvent::class.java).subscribe { event ->
            event?.let { displayShowShowTimes(recycleSeance) }
        }.addTo(disposables)
        // The request is per cinema and date only; displayShowShowTimes later narrows the result
        // to idShow.
        mViewModel.getShowTimesOfCinema(
            idCinema,
            date.time,
            requireContext()
        )
    }


    /**
     * Fills the film header, poster and buttons; the badge follows a fixed priority where isNew
     * wins over any flag.
     */
    private fun bindInfoOfBottomSheet(show: Show) {
        if (show.isNew) {
            binding.textviewNewFilm.visibility = View.VISIBLE
            binding.textviewNewFilm.setColorAndSetVisible("#f8024b")
        } else if (show.flag != null) {
            show.flag?.color?.let { binding.textviewNewFilm.setColorAndSetVisible(it) }
            binding.textviewNewFilm.text = show.flag?.label
        } else {
            binding.textviewNewFilm.visibility = View.GONE
        }

        binding.textviewNameFilm.text = show.name
        binding.textViewGenresDurationFilm.text = show.getGenresDurationString(requireContext())
        // Sets a 16dp top margin converted to pixels; toInt truncates, so on a 2.625 density it
        // gives 42 px.
        val params =
            binding.constraintLayoutFilmCinemadetails.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                requireActivity().resources.displayMetrics
            ).toInt(), 0, 0
        )
        binding.constraintLayoutFilmCinemadetails.layoutParams = params

        // Uses idShow from the arguments, not mShow, to open the film detail.
        binding.constraintLayoutFilmCinemadetails.setOnClickListener {
            openFilmDetailDialog(idShow)
        }
        // One badge call per content rating id, in the order the show lists them.
        show.contentRating.forEach {
            mViewModel.getContentRatingById(it).let { contentRating ->
                mViewModel.handleContentRatingsBadges(
                    this,
                    binding.linearLayoutContentratingShowCinemasBs,
                    contentRating
                )
            }
        }
        binding.imageViewWarningFilm.visibility =
            if (show.warning.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.textViewSeeallmovies.visibility = View.VISIBLE
        binding.include.dividerAdapterShowtime.visibility = View.GONE
        binding.textViewSeeallmovies.setOnClickListener { openCinemaDetailDialog(idCinema) }
        val dividerParams =
            binding.include.dividerAdapterShowtime.layoutParams as ViewGroup.MarginLayoutParams
        dividerParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            requireActivity().resources.displayMetrics
        ).toInt()
        binding.include.dividerAdapterShowtime.layoutParams = dividerParams
        // When the poster or its getAuto value is null, the string "no_image" is passed instead;
        // if loading fails the error drawable is shown.
        PicassoCustom
            .with()
            .load(show.poster?.getAuto() ?: "no_image")
            .placeholder(R.drawable.background_skeleton_poster)
            .error(R.drawable.show_thumbnail_default)
            .into(binding.imageviewPosterFilm)

        // Reset does not redraw the list itself; it swaps in a fresh filter and publishes it, with
        // the sheet's date, for listeners of SetFilterEvent.
        this.binding.include.buttonResetFilter.setOnClickListener {
            mFilterSeanceObject = FilterSeanceObject()
            RxBus.publish(
                SetFilterEvent(
                    mFilterSeanceObject,
                    date, 3
                )
            )
        }
    }

    /**
     * Re-reads this show's showtimes for the date from the view model and filters them with the
     * current filter; an empty result shows the no-seance layout instead of the list.
     */
    private fun displayShowShowTimes(recycle: RecyclerView) {
        val showTimes =
            mViewModel.getShowTimesByCinemaIdAndShowIdAndDate(idCinema, idShow, date)
        val sortedSeances =
            mViewModel.getShowtimeWithDateVersionTag(showTimes, mFilterSeanceObject)
        if (sortedSeances.isEmpty()) {
            binding.include.linearLayoutNoseanceFilm.visibility = View.VISIBLE
            recycle.visibility = View.GONE
        } else {
            binding.include.linearLayoutNoseanceFilm.visibility = View.GONE
            recycle.visibility = View.VISIBLE
            // A new adapter is built on every event, so each redraw replaces the previous list
            // entirely.
            val adapter =
                ShowtimeAdapter(
                    requireContext(),
                    sortedSeances,
                    this.mViewModel,
                    seanceViewClickListener
                )
            // A single-row horizontal grid, so showtimes scroll sideways.
            recycle.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
            recycle.adapter = adapter
            recycle.isNestedScrollingEnabled = false
        }
        // Runs in both branches, so the skeleton disappears after the first event even when there
        // are no seances.
        binding.include.layoutSkeleton.root.visibility = View.GONE
    }



    /**
     * Only the showtime, search and filter callbacks act; the remaining methods have empty bodies.
     */
    private val seanceViewClickListener: SeanceViewClickListener =
        object : SeanceViewClickListener {
            override fun onClickFilm(id: String) {
            }

            override fun onClickShowTime(showtime: ShowTime) {
                // Opens the seance sheet with the showtime's refCmd under the tag "modal".
                BottomSheetSeanceFragment.newInstance(showtime.refCmd)
                    .show(requireFragmentManager(), "modal")
            }

            override fun onClickCinema(id: String) {
            }

            override fun onClickFavoriteCinema(cinemaId: String) {
            }

            override fun onClickSearchCinema() {
                val cinemaSearchFragment = CinemaSearchFragment()
                cinemaSearchFragment.show(requireFragmentManager(), "modal")
            }

            override fun onEnableGeoloc() {}

            override fun onSwitchChange(isFavCinemas: Boolean) {
            }

            override fun onClickFilter(date: Date) {
            }

            override fun onClickSeanceCinemasList(idCinema: String, idShow: String, dateShow: Date) {
            }

            override fun onClickSearchFilm(string: String) {
            }

            override fun onClickProchaineDate(date: Date) {
            }

            override fun onClickMoreCinema() {
            }

            override fun onClickMoreCinemaTechno(itemPosition: Int, cinemasInitialSize: Int?) {
            }

            // Edits the current filter in place according to the removed item's type, then
            // publishes it with the given date.
            override fun onRemoveFilter(filterItem: FilterItemObject, date: Date) {
                when (filterItem.type) {
                    // Any TIME item clears all four time flags, whatever its label.
                    TypeFilterItem.TIME -> {
                        mFilterSeanceObject.timeTwoHour = false
                        mFilterSeanceObject.timeBeforeNoon = false
                        mFilterSeanceObject.timeAfterNoon = false
                        mFilterSeanceObject.timeEvening = false
                    }
                    TypeFilterItem.VERSION -> {
                        // Removes the version whose text equals the item's label.
                        mFilterSeanceObject.listVersion.remove(filterItem.label)
                    }
                    TypeFilterItem.TAG -> {
                        // A new list is built instead of removing during the loop, which would
                        // throw ConcurrentModificationException; every tag whose title matches the
                        // label is dropped, duplicates included.
                        val array = ArrayList<TagSerializable>()
                        for (tag in mFilterSeanceObject.listTag) {
                            if (tag.title != filterItem.label) {
                                array.add(tag)
                            }
                        }
                        mFilterSeanceObject.listTag = array
                    }
                    else -> {}
                }
                RxBus.publish(
                    SetFilterEvent(
                        mFilterSeanceObject,
                        date, 3
                    )
                )
            }

            override fun onAddFilter(filterItem: FilterItemObject, date: Date) {
                Toast.makeText(
                    context,
                    "onAddFilter :D",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Same as the reset button, but publishes the date passed in rather than the sheet's
            // date.
            override fun onReinitFilter(date: Date) {
                mFilterSeanceObject = FilterSeanceObject()
                RxBus.publish(
                    SetFilterEvent(
                        mFilterSeanceObject,
                        date, 3
                    )
                )
            }
        }

    /**
     * Groups the showtimes by version through the view model, hides the single showtime list in
     * include and shows the per-version list in its place.
     */
    private fun handleShowTimesByVersion(
        viewModel: CinemaDetailViewModel,
        listener: SeanceViewClickListener,
        listShowTime: List<ShowTime>,
        show: Show,
        isFilterActivate: Boolean,
        date: Date,
        cinema: Cinema
    ) {
        val seancesByVersion = viewModel.groupShowTimesByVersion(listShowTime)
        this.binding.include.root.visibility = View.GONE
        this.binding.recyclerViewShowtimesByVersionInCinemaBs.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = ShowTimesByVersionAdapter(
                context,
                seancesByVersion,
                cinema,
                viewModel,
                listener,
                show,
                isFilterActivate,
                date,
                false,
                null
            )
            isNestedScrollingEnabled = false
        }

    }

    override fun sendMarking() {
    }

    override fun onDestroyView() {
        // Cleared before super so the subscription stops calling displayShowShowTimes, which
        // touches the destroyed view's binding; clear rather than dispose keeps the composite
        // usable if a new view is created.
        disposables.clear()
        super.onDestroyView()
    }
}
