/*
 * Lists the shows playing at one cinema on one date, each as a card with its backdrop, its name
 * with a rating badge, and its session times split over up to two horizontal rows. A null entry in
 * shows stands for a row still loading and is drawn as a skeleton. The adapter holds the shows and
 * all show times together. Each card filters the show times down to its own show and date before
 * handing them to CinemasListSeancesTimeVersionAdapter instances. All inner time lists share one
 * RecycledViewPool, and tapping a card opens BottomSheetCinemasSeancesFragment for that show.
 */
package com.galvitia.cgp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.databinding.AdapterCinemasListSeancesBinding
import com.galvitia.cgp.databinding.SkeletonAdapterShowsCinemasBinding
import com.galvitia.cgp.ui.fragment.BottomSheetCinemasSeancesFragment
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.viewmodel.CinemasViewModel

class CinemasListSeancesAdapter(
    private val fragment: Fragment,
    private var shows: List<Show?>,
    private var showTimes: List<ShowTime>,
    var idCinema: String,
    var date: java.util.Date,
    var mFilterSeanceObject: FilterSeanceObject,
    var viewModel: CinemasViewModel,
    val versions: List<Version>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1
    /**
     * Shared by the top and bottom time rows of every card, so item views that scroll out in one
     * card can be reused by another.
     */
    private val viewPoolCinemasListSeances = RecyclerView.RecycledViewPool()

    /**
     * Replaces both lists and calls notifyDataSetChanged, so every visible row, loading rows
     * included, is rebound against the new data.
     */
    fun setShowsAndShowTimes(shows: List<Show?>, showTimes: List<ShowTime>) {
        this.shows = shows
        this.showTimes = showTimes
        notifyDataSetChanged()
    }

    /**
     * The position indexes straight into shows, so a null entry selects the skeleton layout and
     * any other entry selects a show card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shows[position] == null) {
            VIEW_TYPE_LOADING
        } else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return shows.size
    }

    /**
     * Item cards inflate with the fragment's context, while the skeleton uses the parent's
     * context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val adapterCinemasListSeancesBinding =
                AdapterCinemasListSeancesBinding.inflate(
                    LayoutInflater.from(fragment.context),
                    parent,
                    false
                )
            viewHolder = CinemasListSeancesAdapterViewHolder(
                adapterCinemasListSeancesBinding,
                fragment,
                versions
            )
        } else {
            val binding = SkeletonAdapterShowsCinemasBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = LoadingViewHolder(binding.root)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val currentShow: Show? = shows[position]

        // Skeleton holders get no binding, and the null check also keeps a placeholder entry from
        // reaching bind.
        if (holder is CinemasListSeancesAdapterViewHolder && currentShow != null) {
            holder.bind(
                currentShow,
                showTimes,
                idCinema,
                date,
                mFilterSeanceObject,
                viewPoolCinemasListSeances,
                viewModel
            )
        }
    }

    class CinemasListSeancesAdapterViewHolder(
        val binding: AdapterCinemasListSeancesBinding,
        var fragment: Fragment,
        val versions: List<Version>?
    ) : RecyclerView.ViewHolder(binding.root) {

        private var textViewShowName: TextView
        private var imageViewBackDropShow: ImageView
        private var recyclerViewSeancesTop: RecyclerView
        private var recyclerViewSeancesBottom: RecyclerView

        init {
            textViewShowName = binding.textViewShowName
            imageViewBackDropShow = binding.imageViewShowBackdrop
            recyclerViewSeancesTop = binding.rvSeancesTop
            recyclerViewSeancesBottom = binding.rvSeancesBottom
        }

        /**
         * Each bind sets the name, the click handler, the backdrop and the time rows anew, because
         * a recycled holder still carries the previous show's state.
         */
        fun bind(
            show: Show,
            listShowTimes: List<ShowTime>?,
            idCinema: String,
            date: java.util.Date,
            mFilterSeanceObject: FilterSeanceObject,
            viewPoolCinemasListSeances: RecyclerView.RecycledViewPool,
            viewModel: CinemasViewModel
        ) {
            val contentRatingText = viewModel.handleContentRatingsBadges(show)
            // The text is the show name, then a space, then whatever badge text the view model
            // returns for this show.
            textViewShowName.text = show.name + " " + contentRatingText

            binding.cardViewShowCinemas.setOnClickListener {
                // The sheet opens only when CPGUtils.isPassedClickableDeltaTime(1) returns true.
                // It receives the show id, cinema id, date and filter, and it is shown on the
                // parent fragment manager with the tag modal.
                if (CPGUtils.isPassedClickableDeltaTime(1)) {

                    BottomSheetCinemasSeancesFragment.newInstance(
                        show.id, idCinema, date, mFilterSeanceObject
                    ).show(fragment.parentFragmentManager, "modal")
                }
            }

            // Without a backdrop, the skeleton color is set directly. With one, Picasso shows the
            // light skeleton color while loading and the darker one if loading fails.
            if (show.backdrop != null) {
                PicassoCustom.with()
                    .load(show.backdrop?.getAuto())
                    .placeholder(R.color.color_skeleton_light)
                    .error(R.color.color_skeleton)
                    .into(imageViewBackDropShow)
            } else {
                imageViewBackDropShow.setImageResource(R.color.color_skeleton)
            }

            // Keeps only entries whose dateShow string equals the date formatted as yyyy-MM-dd and
            // whose show equals this show's id; the kept entries stay in their order in showTimes.
            val showTimesOfDay =
                listShowTimes?.filter { it.dateShow == DateUtils.formatDate(date, "yyyy-MM-dd") && it.show == show.id }
            displayShowTimesWithVersionOnCards(
                showTimesOfDay,
                idCinema,
                date,
                mFilterSeanceObject,
                viewPoolCinemasListSeances,
                viewModel
            )
        }

        private fun displayShowTimesWithVersionOnCards(
            listShowTimes: List<ShowTime>?,
            idCinema: String,
            date: java.util.Date,
            mFilterSeanceObject: FilterSeanceObject,
            viewPoolCinemasListSeances: RecyclerView.RecycledViewPool,
            viewModel: CinemasViewModel
        ) {

            // Read once per card and passed to every row adapter this call builds.
            val versionsPref = viewModel.getVersionsPref()

            // A null list leaves both rows as they were.
            if (listShowTimes != null) {

                // Up to four times fit on one row. The bottom row is hidden so that a recycled
                // card does not keep showing another show's second row.
                if (listShowTimes.size <= 4) {
                    recyclerViewSeancesTop.layoutManager = LinearLayoutManager(
                        fragment.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    recyclerViewSeancesTop.adapter = CinemasListSeancesTimeVersionAdapter(
                        fragment,
                        listShowTimes,
                        idCinema,
                        date,
                        mFilterSeanceObject,
                        viewModel,
                        versionsPref
                    )
                    recyclerViewSeancesTop.setRecycledViewPool(viewPoolCinemasListSeances)
                    recyclerViewSeancesBottom.visibility = View.GONE

                } else {

                    // Example: 7 times give the top row indices 0 to 3 and the bottom row indices
                    // 4 to 6. subList returns views over the filtered list rather than copies.
                    val topShowTimes = listShowTimes.subList(0, 4)
                    val bottomShowTimes =
                        listShowTimes.subList(4, listShowTimes.size)

                    recyclerViewSeancesTop.layoutManager =
                        LinearLayoutManager(
                            fragment.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                    recyclerViewSeancesTop.adapter = CinemasListSeancesTimeVersionAdapter(
                        fragment, topShowTimes, idCinema, date, mFilterSeanceObject, viewModel,
                        versionsPref
                    )

                    recyclerViewSeancesTop.setRecycledViewPool(viewPoolCinemasListSeances)

                    // A recycled holder may have hidden the second row earlier
                    recyclerViewSeancesBottom.visibility = View.VISIBLE

                    recyclerViewSeancesBottom.layoutManager =
                        LinearLayoutManager(
                            fragment.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                    recyclerViewSeancesBottom.adapter = CinemasListSeancesTimeVersionAdapter(
                        fragment, bottomShowTimes, idCinema, date, mFilterSeanceObject, viewModel,
                        versionsPref
                    )

                    recyclerViewSeancesBottom.setRecycledViewPool(viewPoolCinemasListSeances)
                }
            }
        }
    }

    /**
     * Holds only the inflated skeleton view, and nothing is bound to it.
     */
    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
