/*
 * Renders the news part of the search results. Each bind either hides the whole section for an
 * empty list, or restores its size and shows a count title over a full, non-scrolling list of
 * every news item.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.News
import com.galvitia.cgp.databinding.ViewHolderOffersSearchBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.utils.restoreView
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

/** Search-results section for news: every news item found, under its count; hidden when none. */
class NewsSearchViewHolder(val binding: ViewHolderOffersSearchBinding, val context: Context, private val searchListener: SearchListener?) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured from inflation, so every non-empty bind starts from the same params whatever an
     * earlier hidden bind left.
     */
    private val paramRoot: ViewGroup.LayoutParams = binding.root.layoutParams

    fun bind(newsList: List<News>, viewModel: BaseCommonViewModel) {
        if (newsList.isEmpty()) {
            binding.root.hideView()
            return
        }
        binding.root.layoutParams = paramRoot
        binding.root.restoreView()
        binding.titleOffersSearchTextView.text = context.getString(R.string.title_news_search_section, newsList.size.toString())
        // The more link stays hidden because the list below already holds every news item, not a
        // preview.
        binding.moreOfferSearchTextView.visibility = View.GONE
        binding.offersSearchRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.offersSearchRecyclerView.adapter = NewsSearchAdapter(context, ArrayList(newsList), viewModel, searchListener)
        // Turned off so the inner list does not scroll on its own inside the search results list.
        binding.offersSearchRecyclerView.isNestedScrollingEnabled = false
    }

    companion object {
        fun getInstance(parent: ViewGroup, context: Context, searchListener: SearchListener?): NewsSearchViewHolder =
            NewsSearchViewHolder(ViewHolderOffersSearchBinding.inflate(LayoutInflater.from(context), parent, false), context, searchListener)
    }
}
