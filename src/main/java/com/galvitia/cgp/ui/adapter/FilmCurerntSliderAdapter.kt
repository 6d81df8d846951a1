package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.databinding.AdapterFilmSliderItemBinding
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.FilmsViewModel

/**
 * Poster tiles of films on screen. Each film is read from the stored catalogue by its show id; a
 * film whose show is not stored is left out. In a grid, a tile takes its cell's width.
 */
class FilmCurerntSliderAdapter(
    private val context: Context,
    currentFilms: ArrayList<CurrentFilm>,
    private val openFilmListener: OpenFilmListener,
    private val filmsViewModel: FilmsViewModel
) : RecyclerView.Adapter<FilmSliderItemViewHolder>() {

    private val shows = currentFilms.mapNotNull { filmsViewModel.realmDataSource.getShowByIdSync(it.showId) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmSliderItemViewHolder =
        FilmSliderItemViewHolder(AdapterFilmSliderItemBinding.inflate(LayoutInflater.from(context), parent, false), context, filmsViewModel).also {
            if ((parent as RecyclerView).layoutManager is GridLayoutManager) it.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

    override fun onBindViewHolder(holder: FilmSliderItemViewHolder, position: Int) {
        holder.bind(shows[position], openFilmListener, filmsViewModel, false, filmsViewModel.isUserConnected())
    }

    override fun getItemCount(): Int = shows.size
}
