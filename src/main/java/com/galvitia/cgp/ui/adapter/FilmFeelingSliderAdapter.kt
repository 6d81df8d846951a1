/*
 * Shows a profile's feeling films as poster tiles. The constructor pairs each feeling with its
 * stored show once. Each bind then gives the tile the show first and the feeling second.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.databinding.AdapterFilmSliderItemBinding
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

/**
 * The films of a profile feeling section, each with its feeling icon. A feeling whose show is not
 * stored is left out.
 */
class FilmFeelingSliderAdapter(
    var context: Context,
    feelingShows: List<Feeling>,
    private val openFilmListener: OpenFilmListener,
    private val profileViewModel: MyAccountViewModel,
    private val lightMode: Boolean,
    private val typeSection: Int
) : RecyclerView.Adapter<FilmFeelingSliderItemViewHolder>() {

    /**
     * Built once at construction, with one synchronous store lookup per feeling that uses the
     * feeling's id as the show id. Later store changes are not picked up. For example, 4 feelings
     * with 1 unknown show give 3 tiles.
     */
    private val feelingsWithShow = feelingShows.mapNotNull { feeling ->
        profileViewModel.realmDataSource.getShowByIdSync(feeling.id)?.let { feeling to it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmFeelingSliderItemViewHolder =
        FilmFeelingSliderItemViewHolder(
            AdapterFilmSliderItemBinding.inflate(LayoutInflater.from(context), parent, false),
            context, typeSection, profileViewModel
        )

    override fun getItemCount(): Int = feelingsWithShow.size

    override fun onBindViewHolder(holder: FilmFeelingSliderItemViewHolder, position: Int) {
        val (feeling, show) = feelingsWithShow[position]
        holder.bind(show, openFilmListener, profileViewModel, lightMode, true)
        // Runs after bind, so the feeling icon goes on a tile that already shows its film.
        holder.bindFeeling(feeling)
    }
}
