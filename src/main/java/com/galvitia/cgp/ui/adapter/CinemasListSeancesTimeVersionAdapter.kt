/*
 * Shows the showtimes of one show on the cinema page, reusing the view holder of ShowtimeAdapter
 * and its bind with the user's preferred versions. A tap on a row opens the sheet of that
 * showtime.
 */
package com.galvitia.cgp.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.databinding.ItemShowtimeBinding
import com.galvitia.cgp.ui.fragment.BottomSheetSeanceFragment
import com.galvitia.cgp.viewmodel.CinemasViewModel
import java.util.Date

/** The showtimes of a show's card on the cinema page; a tap opens the showtime's sheet. */
class CinemasListSeancesTimeVersionAdapter(
    private val fragment: Fragment,
    private val showTimes: List<ShowTime>,
    val idCinema: String,
    val date: Date,
    val mFilterSeanceObject: FilterSeanceObject,
    val viewModel: CinemasViewModel,
    private val versionsPref: List<Version>
) : RecyclerView.Adapter<ShowtimeAdapter.ShowtimeViewHolder>() {

    /**
     * Inflates from the parent's context, so the row takes the theme of the list it sits in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShowtimeAdapter.ShowtimeViewHolder(ItemShowtimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = showTimes.size

    override fun onBindViewHolder(holder: ShowtimeAdapter.ShowtimeViewHolder, position: Int) {
        val showTime = showTimes[position]
        // versionsPref goes to the holder, which decides how the showtime's version is shown
        // against the user's preferences.
        holder.bind(showTime, versionsPref)
        holder.binding.root.setOnClickListener {
            // The sheet goes to the parent fragment manager of the hosting fragment under the tag
            // "modal", keyed by the showtime's refCmd.
            BottomSheetSeanceFragment.newInstance(showTime.refCmd).show(fragment.parentFragmentManager, "modal")
        }
    }
}
