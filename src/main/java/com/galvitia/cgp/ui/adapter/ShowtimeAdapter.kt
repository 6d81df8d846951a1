/*
 * Binds one horizontal row of showtimes. The adapter reads the user's preferred versions once, and
 * each holder uses them to choose bold or normal for its version label.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.databinding.ItemShowtimeBinding
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.listeners.SeanceViewClickListener
import com.galvitia.cgp.viewmodel.CalendarBaseViewModel

/** A row of showtimes: hour and version; a tap reports the showtime to the listener. */
class ShowtimeAdapter(
    private val context: Context,
    private val showTimes: List<ShowTime>,
    viewModel: CalendarBaseViewModel,
    private val seanceViewClickListener: SeanceViewClickListener
) : RecyclerView.Adapter<ShowtimeAdapter.ShowtimeViewHolder>() {

    /**
     * Read once at construction. A preference change only shows once a new adapter is built, as
     * ShowTimesByVersionAdapter does on each bind.
     */
    private val versionsPref = viewModel.getVersionsPref()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShowtimeViewHolder(ItemShowtimeBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = showTimes.size

    override fun onBindViewHolder(holder: ShowtimeViewHolder, position: Int) {
        val showTime = showTimes[position]
        holder.bind(showTime, versionsPref)
        // The click listener is reset on every bind, so it always reports the showtime now at this
        // position.
        holder.binding.root.setOnClickListener { seanceViewClickListener.onClickShowTime(showTime) }
    }

    class ShowtimeViewHolder(val binding: ItemShowtimeBinding) : RecyclerView.ViewHolder(binding.root) {

        /** The hour, and the version, in bold when it is one of the user's preferred versions. */
        fun bind(showTime: ShowTime, versionsPref: List<Version>) {
            binding.textViewShowtimeHour.text = DateUtils.formatDateHourSeance(showTime.time)
            // Falls back to the version id in upper case when there is no title, so an id of abc
            // gives ABC. With no version at all, the label is empty.
            binding.textViewShowtimeVersion.text = showTime.version?.title ?: showTime.version?.id?.uppercase()
            binding.textViewShowtimeVersion.setTypeface(null,
                if (versionsPref.any { it.id == showTime.version?.id }) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
