/*
 * Shows the offer section of search results: bind takes news items already filtered to offers,
 * sets a title with their count and fills a nested vertical list with a NewsSearchAdapter, or
 * hides the whole row when the list is null or empty. Holders made through getInstance keep isFull
 * false, so they show a title and at most three offers; with isFull true the title is dropped and
 * every offer is listed. The more link hands SearchResultAdapter.OFFERS to the listener so it can
 * open the full section.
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
import com.galvitia.cgp.utils.restoreView
import com.galvitia.cgp.utils.listeners.SearchListener
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

import kotlin.math.min

class OfferSearchViewHolder(var binding: ViewHolderOffersSearchBinding,
                            var context: Context,
                            private val searchListener: SearchListener?,
                            var isFull:Boolean?=false)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * Layout params taken once at construction, so a later bind can put them back after an earlier
     * empty bind has run hideView on the root.
     */
    val paramRoot: ViewGroup.LayoutParams = binding.root.layoutParams

    fun bind(offerList: List<News>?, viewModel: BaseCommonViewModel){
        if (offerList!=null && offerList.isNotEmpty()) {
            binding.root.layoutParams = paramRoot
            binding.root.restoreView()
            binding.root.visibility = View.VISIBLE
            if (isFull != true) {
                // The count is the size of the whole list, not of the shown part: with 5 offers
                // the title reads 5 while only 3 rows appear.
                binding.titleOffersSearchTextView.text = context.getString(
                        R.string.title_offer_search_section,
                        offerList.size.toString()
                )
            } else {
                binding.titleOffersSearchTextView.visibility = View.GONE
            }

            binding.moreOfferSearchTextView.setOnClickListener {
                searchListener?.openMore(SearchResultAdapter.OFFERS)
            }

            // Only the first three offers are shown unless the full list is requested
            val list: List<News> = if (isFull != true) {
                offerList.subList(0, min(3, offerList.size))
            } else {
                offerList
            }

            binding.offersSearchRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // A new adapter is built on every bind and given a copy of the shown items, since
                // subList returns a view backed by offerList.
                adapter =
                    NewsSearchAdapter(
                        context,
                        ArrayList(list),
                        viewModel,
                        searchListener
                    )
                isNestedScrollingEnabled = false
            }
        }else{
            binding.root.hideView()

        }

    }
    companion object {
        fun getInstance(parent: ViewGroup, context: Context, searchListener: SearchListener?): OfferSearchViewHolder {
            val binding: ViewHolderOffersSearchBinding = ViewHolderOffersSearchBinding
                .inflate(LayoutInflater.from(context),
                        parent,
                        false)
            return OfferSearchViewHolder(binding, context, searchListener)
        }
    }
}
