/*
 * Lays out search results as exactly four fixed sections, films, cinemas, offers and news, each at
 * the position equal to its constant. Every holder receives the whole mixed listSearchItems and
 * picks out its own part by runtime type, with News split further by its type field. setList swaps
 * the list and redraws all four sections at once, since each of them reads from the full list.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.News
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

class SearchResultAdapter(private val context: Context, private var listSearchItems: ArrayList<Any>, private val mSearchListener: SearchListener, private val mViewModel: BaseCommonViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FILMS -> FilmSearchViewHolder.getInstance(parent, context, mSearchListener, false)
            CINEMAS -> CinemaSearchViewHolder.getInstance(parent, context, mSearchListener)
            OFFERS -> OfferSearchViewHolder.getInstance(parent, context, mSearchListener)
            NEWS -> NewsSearchViewHolder.getInstance(parent, context, mSearchListener)
            else -> FilmSliderViewHoder.getInstance(parent, context)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilmSearchViewHolder) {
            holder.bind(listSearchItems.filterIsInstance<Show>(), mViewModel)
        } else if (holder is CinemaSearchViewHolder) {
            holder.bind(listSearchItems.filterIsInstance<Cinema>())
        } else if (holder is OfferSearchViewHolder) {
            // A News whose type is neither "offer" nor "news" appears in no section.
            holder.bind(listSearchItems.filterIsInstance<News>().filter { it.type == "offer" }, mViewModel)
        } else if (holder is NewsSearchViewHolder) {
            holder.bind(listSearchItems.filterIsInstance<News>().filter { it.type == "news" }, mViewModel)

        }
    }

    fun setList(list: ArrayList<Any>) {
        listSearchItems = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count does not depend on the data: an empty result still yields four rows, and a
        // section hides itself only where its own bind does so, as OfferSearchViewHolder does for
        // an empty list.
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            FILMS -> FILMS
            CINEMAS -> CINEMAS
            OFFERS -> OFFERS
            NEWS -> NEWS
            else -> -1
        }

    }

    companion object {
        const val FILMS=0
        const val CINEMAS=1
        const val OFFERS=2
        const val NEWS=3
    }
}
