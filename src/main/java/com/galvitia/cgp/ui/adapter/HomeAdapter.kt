/*
 * Lays out the home list by position alone: one row per featured show, one row for the films on
 * screen, and a promotion row only when ConstantCommon.isFR() is true. Each holder type reads its
 * data from the two public fields, which the caller fills.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.listeners.HandleHomeButtonListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.FilmsViewModel

/**
 * The home's rows: the featured films in their order, then the films on screen (a skeleton while
 * they load), then the app promotion where its holder binds it (FR).
 */
class HomeAdapter(
    private val context: Context,
    private val filmsViewModel: FilmsViewModel,
    private val handleHomeButtonListener: HandleHomeButtonListener,
    private val openFilmListener: OpenFilmListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting these fields does not notify the adapter, so the caller must refresh the list after
     * changing them.
     */
    var featuredShows: List<Show> = emptyList()
    var currentFilms: ArrayList<CurrentFilm>? = null
    /**
     * The same pool is passed to every bind of the on-screen films row.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * With 3 featured shows, positions 0 to 2 are FEATURED, 3 is CURRENT and 4 is PROMOTION. With
     * no featured shows, position 0 is CURRENT.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        in featuredShows.indices -> FEATURED
        featuredShows.size -> CURRENT
        else -> PROMOTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        FEATURED -> FilmsALaUneHolder.getInstance(parent, context, filmsViewModel)
        CURRENT -> FilmCurrentSliderViewHoder.getInstance(parent, context, filmsViewModel)
        else -> PatheHomeViewHolder.getInstance(parent, context, filmsViewModel)
    }

    /**
     * While currentFilms is null, the on-screen films row is left unbound. Only the featured row
     * at position 0 gets true as its first-row flag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilmsALaUneHolder -> holder.bind(position == 0, featuredShows[position], filmsViewModel, handleHomeButtonListener, openFilmListener, position)
            is FilmCurrentSliderViewHoder -> holder.bind(currentFilms ?: return, openFilmListener, viewPool)
            is PatheHomeViewHolder -> holder.bind()
        }
    }

    /**
     * Featured rows plus the on-screen row, plus the promotion row only when isFR() is true. For
     * example, 3 featured shows give 5 rows, or 4 rows without the promotion.
     */
    override fun getItemCount(): Int = featuredShows.size + if (ConstantCommon.isFR()) 2 else 1

    companion object {
        const val FEATURED = 0
        const val CURRENT = 1
        const val PROMOTION = 2
    }
}
