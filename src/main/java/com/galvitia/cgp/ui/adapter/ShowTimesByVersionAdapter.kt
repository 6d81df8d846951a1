/*
 * Lists a show's showtimes grouped by version. Each pair in the given list becomes one vertical
 * block, in list order, with the version title above a horizontal ShowtimeAdapter row.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.viewmodel.CalendarBaseViewModel
import java.util.Date

/** A show's showtimes by version: the version's title over its row of showtimes. */
class ShowTimesByVersionAdapter(
    private val context: Context,
    private val showTimesByVersion: List<Pair<String, List<ShowTime>>>,
    val cinema: Cinema,
    private val viewModel: CalendarBaseViewModel,
    private val seanceViewClickListener: SeanceViewClickListener,
    val show: Show,
    val isFilterActivate: Boolean,
    val date: Date,
    val inCinemaDetail: Boolean,
    val versions: List<String>?
) : RecyclerView.Adapter<ShowTimesByVersionAdapter.VersionViewHolder>() {

    /**
     * Keeps direct references to the title and inner list, so binding needs no view lookup.
     */
    class VersionViewHolder(val layout: LinearLayout, val title: TextView, val row: RecyclerView) : RecyclerView.ViewHolder(layout)

    /**
     * The block is built in code with no layout file. The title view is added before the inner
     * list, which sets their vertical order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(context).also { layout.addView(it) }
        val row = RecyclerView(context).also { layout.addView(it) }
        return VersionViewHolder(layout, title, row)
    }

    override fun getItemCount() = showTimesByVersion.size

    /**
     * Each bind makes a new layout manager and ShowtimeAdapter for the block's inner list, so a
     * recycled block never keeps another version's showtimes.
     */
    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val (version, showTimes) = showTimesByVersion[position]
        holder.title.text = version
        holder.row.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.row.adapter = ShowtimeAdapter(context, showTimes, viewModel, seanceViewClickListener)
    }
}
