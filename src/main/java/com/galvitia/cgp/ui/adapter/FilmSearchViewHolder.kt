package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.databinding.ViewHolderFilmsSearchBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.restoreView
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

/**
 * Holder for one search-results section. When isFull is not true, at most 3 films are listed under
 * a title, with a "More" button. When it is true, every film is listed with no title and no
 * button. A null isFull behaves like false.
 */
class FilmSearchViewHolder(var binding: ViewHolderFilmsSearchBinding, var context: Context, private val searchListener: SearchListener?, var isFull: Boolean? = false) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Layout parameters of  the root view in xml
     */
    val paramsRoot = binding.root.layoutParams

    /**
     * Bind films search item
     * @param listShow [List<Show>]
     * @param mViewModel [BaseCommonViewModel]
     */
    fun bind(listShow: List<Show>?, mViewModel: BaseCommonViewModel) {
        val sectionTitle: TextView = binding.titleFilmsSearchTextView
        val sectionMoreButton: TextView = binding.moreFilmSearchTextView
        val recyclerViewFilmsCategory = binding.filmsSearchRecyclerView
        // A null list and an empty list both take the else branch and hide the section.
        if (!listShow.isNullOrEmpty()) { // Make the section visible
            // A recycled holder may have been hidden by the else branch on an earlier bind, so the
            // section is shown again before it is filled.
            binding.root.layoutParams = paramsRoot // Restore layout parameters
            binding.root.restoreView() // Restore layout height
            binding.root.visibility = View.VISIBLE // Display category in layout
            // Load the category title
            if (isFull != true) sectionTitle.text = context.getString(R.string.title_film_search_section, listShow.size.toString()) else sectionTitle.visibility = View.GONE
            // Display the "More" button only if the list has more than 3 items
            sectionMoreButton.visibility = if (listShow.size > 3 && isFull != true) View.VISIBLE else View.GONE
            // Handle click on "More" button
            sectionMoreButton.setOnClickListener { searchListener?.openMore(SearchResultAdapter.FILMS) }

            // Prepare the sublist of 3 films to display on the home page
            val subListFilmsSearch =
                if (isFull != true) listShow.subList(0, minOf(3, listShow.size)) else listShow
            // Set the current category to the layout

            recyclerViewFilmsCategory.apply {
                // A new layout manager and adapter are created on every bind, so the rows always
                // match the current list.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = FilmSearchAdapter(context, ArrayList(subListFilmsSearch), mViewModel, searchListener)
                // The inner list does not take part in nested scrolling, so it scrolls with its
                // parent.
                isNestedScrollingEnabled = false
            }
            // Only full mode stretches the list to its parent's height. The compact mode keeps the
            // layout's own height.
            if (isFull == true) {
                val layout = binding.filmsSearchRecyclerView.layoutParams
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.filmsSearchRecyclerView.layoutParams = layout

            }
        } else binding.root.hideView() // Hide the view and its height if the category is null or has no films
    }

    companion object {
        fun getInstance(
            parent: ViewGroup,
            context: Context,
            searchListener: SearchListener?,
            isFull: Boolean? = false,
        ): FilmSearchViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ViewHolderFilmsSearchBinding.inflate(LayoutInflater.from(context), parent, false)
            return FilmSearchViewHolder(binding, context, searchListener, isFull)
        }
    }
}
