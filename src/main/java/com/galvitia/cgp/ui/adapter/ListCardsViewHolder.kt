/*
 * Fills the profile's prepaid cards block. Each bind either shows the loading skeleton, or, given
 * a list, hides it and sets up a horizontal list of those cards and the buy-card link.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.databinding.ViewCardsListItemBinding
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.viewmodel.TicketViewModel

/**
 * The prepaids block of the profile: a skeleton while they load, then MyPrepaidsAdapter.
 */
class ListCardsViewHolder(
    val binding: ViewCardsListItemBinding,
    var context: Context,
    val account: UserAccount?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(prepaids: List<Prepaid>?, openCardListener: OpenCardListener, type: String, viewModel: TicketViewModel) {
        // Null means the cards are not loaded yet. The early return leaves the list and click
        // handler from any earlier bind in place.
        if (prepaids == null) {
            binding.skeletonPreCards.root.visibility = View.VISIBLE
            return
        }
        binding.skeletonPreCards.root.visibility = View.GONE
        // A new layout manager and adapter are set on every bind. An empty list still hides the
        // skeleton and shows no cards.
        binding.recyclerViewCardsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewCardsList.adapter = MyPrepaidsAdapter(context, prepaids, viewModel, openCardListener)
        binding.textviewBuyCineCard.setOnClickListener { openCardListener.addCard() }
    }

    companion object {
        fun getInstance(parent: ViewGroup, context: Context, account: UserAccount?): ListCardsViewHolder {
            val binding = ViewCardsListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return ListCardsViewHolder(binding, context, account)
        }
    }
}
