/*
 * Holds the list adapters of the search sections. ExplorerAdapter binds each item through
 * ExplorerAdapterViewHolder with the search listener, and FilmSearchAdapter reuses it for shows.
 * TextRowAdapter draws one platform text row per item for cinemas and news, and its subclasses
 * only choose the text.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.News
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.databinding.AdapterSearchExplorerBinding
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

/** Explorer rows of shows, cinemas or search errors (ExplorerAdapterViewHolder). */
open class ExplorerAdapter(
    private val context: Context,
    private val items: List<Any>,
    private val viewModel: BaseCommonViewModel,
    private val searchListener: SearchListener?
) : RecyclerView.Adapter<ExplorerAdapterViewHolder>() {

    /**
     * Every row uses the same explorer layout, and the holder is given the view model for its own
     * binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ExplorerAdapterViewHolder(AdapterSearchExplorerBinding.inflate(LayoutInflater.from(context), parent, false), context, viewModel)

    override fun onBindViewHolder(holder: ExplorerAdapterViewHolder, position: Int) {
        // With no search listener the row is not bound at all, so it shows only what inflation or
        // an earlier bind left.
        searchListener?.let { holder.bind(items[position], it) }
    }

    override fun getItemCount(): Int = items.size
}

/** The films of a search section, as explorer rows. */
class FilmSearchAdapter(context: Context, shows: ArrayList<Show>, viewModel: BaseCommonViewModel, searchListener: SearchListener?) :
    ExplorerAdapter(context, shows, viewModel, searchListener)

/** One line of text per item, reporting the item when tapped. */
abstract class TextRowAdapter<T : Any>(private val context: Context, private val items: List<T>, private val searchListener: SearchListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returning null leaves the row's text empty.
     */
    abstract fun text(item: T): String?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

    /**
     * The cast holds because the root view of simple_list_item_1 is a TextView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = text(items[position])
        // The tap hands the bound item itself to selectSearchItemExplorer. It does nothing when
        // the listener is null.
        holder.itemView.setOnClickListener { searchListener?.selectSearchItemExplorer(items[position]) }
    }

    override fun getItemCount(): Int = items.size
}

/** The cinemas of a search section, by name. */
class CinemaSearchExplorerAdapter(context: Context, cinemas: ArrayList<Cinema>, searchListener: SearchListener?) :
    TextRowAdapter<Cinema>(context, cinemas, searchListener) {
    override fun text(item: Cinema) = item.name
}

/** The news or offers of a search section, by title. */
class NewsSearchAdapter(context: Context, news: ArrayList<News>, viewModel: BaseCommonViewModel, searchListener: SearchListener?) :
    TextRowAdapter<News>(context, news, searchListener) {
    override fun text(item: News) = item.title
}
