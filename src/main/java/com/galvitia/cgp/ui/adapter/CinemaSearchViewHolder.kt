/*
 * Displays the cinema section of a search result list. For a non-empty list it shows a titled
 * block with a nested vertical list, capped at three entries unless isFull is true, and it hides
 * the whole block when the list is null or empty. getInstance inflates the binding and builds a
 * holder with isFull left at false. The More link passes control back through
 * SearchListener.openMore with the CINEMAS key.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.databinding.ViewHolderCinemasSearchBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.restoreView
import com.galvitia.cgp.utils.listeners.SearchListener
import kotlin.math.min

class CinemaSearchViewHolder(
    var binding: ViewHolderCinemasSearchBinding,
    var context: Context,
    private val searchListener: SearchListener?,
    var isFull: Boolean? = false
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once at construction, so that bind can put these params back on the root after an
     * earlier bind with an empty list has run hideView on it.
     */
    val paramsRoot: ViewGroup.LayoutParams = binding.root.layoutParams

    fun bind(cinemaList: List<Cinema>?) {
        if (!cinemaList.isNullOrEmpty()) {
            with(binding) {
                root.layoutParams = paramsRoot
                root.restoreView()
                root.isVisible = true
                // Example: with 5 cinemas and isFull false, the link is shown and the first 3 are
                // listed; with 3 or fewer cinemas, or with isFull true, the link is hidden.
                moreCinemaSearchTextView.isVisible =
                    cinemaList.size > 3 && isFull != true
                moreCinemaSearchTextView.setOnClickListener {
                    searchListener?.openMore(SearchResultAdapter.CINEMAS)
                }
                val subList = if (isFull == true) cinemaList
                else cinemaList.subList(0, min(3, cinemaList.size))
                cinemasSearchRecyclerView.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    adapter = CinemaSearchExplorerAdapter(
                        context,
                        ArrayList(subList),
                        searchListener
                    )
                    isNestedScrollingEnabled = false
                }
                // The count in the title is the size of the full list, not the number of rows
                // shown.
                titleCinemasSearchTextView.text = context.getString(
                    R.string.title_cinema_search_section,
                    cinemaList.size.toString()
                )
            }
        } else binding.root.hideView()
    }

    companion object {
        fun getInstance(
            parent: ViewGroup,
            context: Context,
            searchListener: SearchListener?
        ): CinemaSearchViewHolder {
            val itemCinemasSearch =
                ViewHolderCinemasSearchBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            return CinemaSearchViewHolder(itemCinemasSearch, context, searchListener)
        }
    }
}
