/*
 * Binds the subscriptions panel: a text list of subscription cards, then a freshly built e-card
 * block wired to the link listener.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.databinding.AdapterMySubscriptionsBinding
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener

/**
 * The subscriptions of the cards carousel: the subscription cards by name, then the cinepass links.
 */
class SubscriptionSectionViewHolder(val binding: AdapterMySubscriptionsBinding, var context: Context) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        cardList: List<Card>,
        account: UserAccount?,
        openCardListener: OpenCardListener?,
        openCinePassURLListener: OpenCinepassURLListener
    ) {
        // Only exact type matches are kept, each on its own line as the type, a space and the
        // display number. A card type in SUBSCRIPTION_TYPES with display number 123 gives its type
        // followed by 123, a null number leaves just the type and a space, and no match leaves the
        // text empty.
        binding.textviewSubscriptions.text = cardList.filter { it.type in SUBSCRIPTION_TYPES }
            .joinToString("\n") { it.type + " " + (it.displayNumber ?: "") }
        // Cleared first, so rebinding replaces the e-card block rather than adding another.
        binding.ecardContainer.removeAllViews()
        val ecard = EcardBottomViewHolder.getInstance(binding.ecardContainer, context)
        ecard.bind(openCinePassURLListener)
        binding.ecardContainer.addView(ecard.itemView)
    }

    companion object {
        val SUBSCRIPTION_TYPES = listOf("CINEPASS", "CINEPASS_26", "CINEPASS_DUO", "PATHE PASS")
    }
}
