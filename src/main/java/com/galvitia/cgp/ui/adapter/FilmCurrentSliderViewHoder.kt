/*
 * Turns a list of current films into one row of an outer list, with a horizontal carousel inside
 * it. getInstance inflates the layout and builds the holder. bind passes straight to handleView,
 * which chooses a state: a null list shows the loading skeleton, an empty list hides the row, and
 * any other list fills the inner RecyclerView.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.databinding.AdapterCurrentFilmSliderBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.utils.restoreView
import com.galvitia.cgp.viewmodel.FilmsViewModel

class FilmCurrentSliderViewHoder(
    val binding: AdapterCurrentFilmSliderBinding,
    var context: Context,
    private val filmsViewModel: FilmsViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(currentFilms: ArrayList<CurrentFilm>, mOpenFilmListener: OpenFilmListener, viewPool: RecyclerView.RecycledViewPool) {
        handleView(currentFilms, mOpenFilmListener, viewPool)
    }

    private fun handleView(
        currentFilmList: List<CurrentFilm>?,
        mOpenFilmListener: OpenFilmListener,
        viewPool: RecyclerView.RecycledViewPool
    ) {
        val recyclerView = binding.recyclerView
        // A null list counts as still loading, so only the skeleton is shown and the inner list is
        // left as it was.
        if (currentFilmList == null) {
            binding.skeletonShowsSlider.root.visibility = View.VISIBLE
        } else {
            binding.skeletonShowsSlider.root.visibility = View.GONE
            if (currentFilmList.isEmpty()) {
                // An empty list collapses the whole row. The other branch calls restoreView, which
                // brings the row back when a recycled holder gets films.
                this.itemView.hideView()
            } else {
                this.itemView.restoreView()
                val films = ArrayList(currentFilmList)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter is built on every bind, so each rebind replaces what the carousel
                // showed before.
                recyclerView.adapter = FilmCurerntSliderAdapter(recyclerView.context, films, mOpenFilmListener, filmsViewModel)
                recyclerView.isNestedScrollingEnabled = false
                // The caller supplies the pool, so each carousel that gets the same pool can reuse
                // the others' item views.
                recyclerView.setRecycledViewPool(viewPool)
            }
        }
    }

    companion object {
        fun getInstance(
            parent: ViewGroup, context: Context, filmsViewModel: FilmsViewModel
        ): FilmCurrentSliderViewHoder {
            val binding = AdapterCurrentFilmSliderBinding.inflate(LayoutInflater.from(context), parent, false)
            return FilmCurrentSliderViewHoder(binding, context, filmsViewModel)
        }

    }
}
