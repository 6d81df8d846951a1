/*
 * Builds the technology detail's cinema rows entirely in code. Each cinema row reads that day's
 * showtimes from the local store, keeps those tagged with the technology, runs them through the
 * seance filter and shows each as a tappable hour. A trailing row appears only while fewer cinemas
 * are loaded than the total, and it reports the total to the more-cinemas listener. Both row kinds
 * share one holder type and are rebuilt from empty on every bind.
 */
package com.galvitia.cgp.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.Techno
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.ui.listeners.MoreCinemasClickListener
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.viewmodel.CalendarBaseViewModel
import com.galvitia.cgp.viewmodel.TechnoDetailViewModel
import com.google.android.flexbox.FlexboxLayout
import java.util.Date

/**
 * A show's cinemas in a technology, each with its showtimes of the day in that technology that the
 * filter keeps; while some cinemas are hidden, a last row shows them all.
 */
class TechnoDetailCinemaListAdapter(
    private val fragment: Fragment,
    private val viewModel: TechnoDetailViewModel,
    var cinemaList: List<Cinema>?,
    private val cinemaListSize: Int?,
    private val techno: Techno,
    private val show: Show,
    private val date: Date,
    private val showPosition: Int,
    private val mFilterSeanceObject: FilterSeanceObject,
    private val seanceViewClickListener: SeanceViewClickListener,
    private val calendarBaseViewModel: CalendarBaseViewModel,
    private val moreCinemasClickListener: MoreCinemasClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    /**
     * A null cinemaList counts as 0 loaded cinemas.
     */
    private val shown get() = cinemaList?.size ?: 0

    /**
     * With 3 cinemas loaded out of a total of 10 there are 4 rows, the last being the more row.
     * With a null total, or 10 of 10 loaded, there is no more row.
     */
    override fun getItemCount(): Int = shown + if (shown < (cinemaListSize ?: 0)) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < shown) TYPE_CINEMA else TYPE_MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = CPGUtils.convertDpToPixel(8, parent.context)
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder as RowHolder).row
        // Clearing is needed because a recycled row may hold views from either row kind.
        row.removeAllViews()
        val context = row.context
        if (getItemViewType(position) == TYPE_MORE) {
            row.addView(TextView(context).apply {
                setText(R.string.techno_more_cinemas)
                // Reports the total, or the loaded count when the total is null, along with the
                // show's position.
                setOnClickListener { moreCinemasClickListener.onAddMoreCinemasClick(showPosition, cinemaListSize ?: shown) }
            })
            return
        }
        // Cinema rows exist only for positions below the loaded count, so cinemaList is non-null
        // here.
        val cinema = cinemaList!![position]
        row.addView(TextView(context).apply {
            text = cinema.name
            setOnClickListener { seanceViewClickListener.onClickCinema(cinema.id) }
        })
        val hours = FlexboxLayout(context)
        // The date is formatted as yyyy-MM-dd with the en locale to query the store. A showtime is
        // kept only if its tags contain the technology id.
        val showTimes = viewModel.realmDataSource.getShowTimesOfCinema(cinema, DateUtils.formatDate(date, "yyyy-MM-dd", "en"), show.id)
            .filter { techno.id in it.tags }
        for (showTime in calendarBaseViewModel.getShowtimeWithDateVersionTag(showTimes, mFilterSeanceObject)) {
            hours.addView(TextView(context).apply {
                text = DateUtils.formatDateHourSeance(showTime.time)
                val padding = CPGUtils.convertDpToPixel(8, context)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { seanceViewClickListener.onClickShowTime(showTime) }
            })
        }
        row.addView(hours)
    }

    companion object {
        private const val TYPE_CINEMA = 0
        private const val TYPE_MORE = 1
    }
}
