/*
 * Binds one show row of a techno detail list: it reads the show by id from the view model's data
 * source, fills title, genres, rating and warning views and the backdrop image, then builds a
 * nested vertical list of cinemas for that show. The cinema list starts trimmed to a count, and
 * the adapter holds the full size plus a callback that re-slices the captured full list when it
 * asks for a new count. The companion factory inflates the binding and hands the holder the parent
 * of the given fragment.
 */
package com.galvitia.cgp.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.auto
import com.galvitia.cgp.data.model.db.Techno
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.databinding.AdapterShowsTechnoListBinding
import com.galvitia.cgp.ui.fragment.CustomDialogFragment
import com.galvitia.cgp.ui.listeners.MoreCinemasClickListener
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel
import com.galvitia.cgp.viewmodel.CalendarBaseViewModel
import com.galvitia.cgp.viewmodel.TechnoDetailViewModel
import java.util.Date

/**
 * Holds a nested cinema list whose adapter is rebuilt on every bind, so nothing from a previous
 * show's cinema list carries over.
 */
class TechnoDetailsShowsListViewHolder(
    val binding: AdapterShowsTechnoListBinding,
    fragment: Fragment,
    viewModel: BaseCommonViewModel
) : BaseCommonViewHoder(binding.root, fragment.requireContext(), viewModel) {

    var fragment: Fragment = fragment
    /**
     * Assigned in bind before the adapter can call back, and the callback below writes to this
     * field, so it always points at the adapter created by the latest bind.
     */
    private lateinit var mAdapter: TechnoDetailCinemaListAdapter

    fun bind(
        showId: String?,
        cinemaList: List<Cinema>?,
        viewModel: TechnoDetailViewModel,
        techno: Techno,
        date: Date,
        mFilterSeanceObject: FilterSeanceObject,
        seanceViewClickListener: SeanceViewClickListener,
        calendarBaseViewModel: CalendarBaseViewModel,
        showPosition: Int,
        cinemasInitialSize: Int
    ) {
        // A null or empty id, or an id with no stored show, leaves every view as it was.
        if (!showId.isNullOrEmpty()) {
            val show = viewModel.realmDataSource.getShowByIdSync(showId)
            show?.let {
                binding.textviewShowTitle.text = it.name
                binding.textviewShowGenre.text = it.genres?.joinToString(", ")

                // Only these regions use the warning icon and a single rating image; the others
                // use the base holder's shared rating and warning layout.
                if (ConstantCommon.isFROrNL() || ConstantCommon.isCH()) {
                    if (!it.warning.isNullOrEmpty()) {
                        binding.imageviewWarningShowTechno.visibility = View.VISIBLE
                        // The lambda ignores the clicked view; it refers to the show, so the
                        // dialog shows this show's warning text.
                        binding.linearLayoutContentratingShowTechno.setOnClickListener { _ ->
                            val bundle = Bundle().apply {
                                putString("param-warning", it.warning)
                            }
                            val customDialogFragment = CustomDialogFragment()
                            customDialogFragment.arguments = bundle
                            // The fragment here is the parent handed in by getInstance, so the
                            // dialog goes on that parent's parent manager.
                            customDialogFragment.show(fragment.parentFragmentManager, "modal")
                        }
                    } else {
                        binding.imageviewWarningShowTechno.visibility = View.GONE
                        binding.linearLayoutContentratingShowTechno.setOnClickListener(null)
                    }

                    // Only the first rating is shown, and the image is changed only when a
                    // drawable is found for it.
                    it.contentRating.firstOrNull()?.let { contentRating ->
                        val drawable = viewModel.getContentRatingDrawable(
                            contentRating,
                            fragment.requireContext()
                        )
                        drawable?.let { ratingDrawable ->
                            binding.imageviewContentratingShowTechno.apply {
                                setImageDrawable(ratingDrawable)
                                visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    // The holder is reused for other shows, so the ratings of the show bound
                    // before are removed first.
                    binding.linearLayoutContentratingFilmInTechno.removeAllViews()
                    bindContentRatingAndWarning(
                        fragment,
                        binding.linearLayoutContentratingFilmInTechno,
                        null,
                        it
                    )
                }
                // The skeleton drawable serves both while loading and when the backdrop fails to
                // load.
                PicassoCustom.with()
                    .load(it.backdrop?.auto)
                    .placeholder(R.drawable.background_skeleton_poster)
                    .error(R.drawable.background_skeleton_poster)
                    .into(binding.imageViewShowTechno)

                binding.imageViewShowTechno.setOnClickListener { _ ->
                    seanceViewClickListener.onClickFilm(it.id)
                }

                // Data is ready at this point, so the skeleton is hidden and the real cinema list
                // is revealed.
                binding.skeletonSeancesCinemaList.root.visibility = View.GONE
                binding.recyclerviewSeancesCinemaList.visibility = View.VISIBLE

                // The full size, or null, is passed to the adapter alongside the trimmed list.
                val cinemaListSize = cinemaList?.size
                // Limit the cinemas shown to the initial count; the adapter also gets the full count
                val cinemaSubList = when {
                    // A list exactly one shorter than the initial count is taken whole. For
                    // example, 4 cinemas with an initial count of 5 gives subList(0, 4). A shorter
                    // list, an empty one too, is also kept whole, and 12 cinemas with 5 gives the
                    // first 5. A null list stays null.
                    !cinemaList.isNullOrEmpty() && (cinemaList.size - cinemasInitialSize) == -1 -> cinemaList.subList(0, cinemasInitialSize - 1)
                    cinemaList != null && cinemaList.size < cinemasInitialSize -> cinemaList
                    else -> cinemaList?.subList(0, cinemasInitialSize)
                }
                // A new adapter replaces the one from any earlier bind of this holder.
                mAdapter = TechnoDetailCinemaListAdapter(
                    fragment,
                    viewModel,
                    cinemaSubList,
                    cinemaListSize,
                    techno,
                    it,
                    date,
                    showPosition,
                    mFilterSeanceObject,
                    seanceViewClickListener,
                    calendarBaseViewModel,
                    object : MoreCinemasClickListener {
                        // The parameter shadows the outer count, so the slice is recomputed from
                        // the full captured list with the count the adapter asks for.
                        override fun onAddMoreCinemasClick(
                            showPosition: Int,
                            cinemasInitialSize: Int
                        ) {
                            // With 12 cinemas, a request for 10 gives the first 10, and a request
                            // for 13 or 20 gives all 12.
                            mAdapter.cinemaList =
                                when {
                                    !cinemaList.isNullOrEmpty() && (cinemaList.size - cinemasInitialSize) == -1 -> cinemaList.subList(
                                        0,
                                        cinemasInitialSize - 1
                                    )
                                    cinemaList != null && cinemaList.size < cinemasInitialSize -> cinemaList
                                    else -> cinemaList?.subList(0, cinemasInitialSize)
                                }

                            // The whole inner list is rebound, since the item count changes by an
                            // unknown amount.
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                )
                binding.recyclerviewSeancesCinemaList.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false)
                binding.recyclerviewSeancesCinemaList.adapter = mAdapter
                // The inner list does not scroll on its own, so scroll gestures go to the outer
                // list that holds this row.
                binding.recyclerviewSeancesCinemaList.isNestedScrollingEnabled = false
                binding.recyclerviewSeancesCinemaList.setHasFixedSize(true)
            }
        }
    }

    companion object {
        /**
         * Builds the holder from the parent fragment of the given fragment; requireParentFragment
         * throws if that fragment has no parent.
         */
        fun getInstance(parent: ViewGroup, fragment: Fragment, viewModel: BaseCommonViewModel): TechnoDetailsShowsListViewHolder {
            // Inflated without attaching, since RecyclerView adds the item view itself.
            val binding: AdapterShowsTechnoListBinding =
               AdapterShowsTechnoListBinding.inflate(
                    LayoutInflater.from(parent.context),
                   parent,
                    false
               )
            return TechnoDetailsShowsListViewHolder(binding, fragment.requireParentFragment(), viewModel)
        }
    }
}
