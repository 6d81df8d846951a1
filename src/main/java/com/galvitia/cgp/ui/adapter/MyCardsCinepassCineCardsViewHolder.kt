/*
 * Binds one list row that shows either a loading skeleton or a nested vertical list of the user's
 * cards and advantages. The parent adapter creates the row through getInstance and then calls
 * bind. A null card list means the data is not ready, so only the skeleton is touched. A non-null
 * list is handed, together with the view model, account and click listeners, to a freshly built
 * AccountPatheAndCardsAdapter.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.databinding.AdapterMultiCardsBinding
import com.galvitia.cgp.utils.listeners.OpenAdvantageListener
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener
import com.galvitia.cgp.viewmodel.TicketViewModel

/**
 * isAuth0 defaults to false and is only read when it is forwarded to the inner adapter on each
 * bind.
 */
class MyCardsCinepassCineCardsViewHolder(
    val binding: AdapterMultiCardsBinding,
    var context: Context,val isAuth0:Boolean=false
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        listCard:List<Card>?,
        advantageList:List<Advantage>?,
        ticketViewModel: TicketViewModel,
        account: UserAccount?,
        openCardListener: OpenCardListener,
        openCinePassURLListener: OpenCinepassURLListener,
        openAdvantageListener: OpenAdvantageListener?
        ) {

        val recyclerViewCards = binding.recyclerViewCards


        val noCardLayout = binding.noCardLayout.root



            // Any non-null list, even an empty one, hides both the skeleton and the no-card
            // layout.
            if (listCard != null) {
                if (binding.skeletonTicketCards.root.visibility == View.VISIBLE)
                    binding.skeletonTicketCards.root.visibility = View.GONE
                recyclerViewCards.visibility = View.VISIBLE
                noCardLayout.visibility = View.GONE
                recyclerViewCards.layoutManager = LinearLayoutManager(
                    recyclerViewCards.context,
                    RecyclerView.VERTICAL,
                    false
                )
                // A new layout manager and adapter are built on every bind, so rebinding replaces
                // the inner content entirely. The slot between the Cinepass URL listener and the
                // advantage listener receives null.
                recyclerViewCards.adapter =
                    AccountPatheAndCardsAdapter(
                        recyclerViewCards.context,
                        isAuth0,
                        listCard,
                        advantageList,
                        ticketViewModel,
                        account,
                        openCardListener,
                        openCinePassURLListener,
                        null,
                        openAdvantageListener
                    )
                // With nested scrolling off, the inner list moves with the outer list instead of
                // scrolling on its own.
                recyclerViewCards.isNestedScrollingEnabled = false
                recyclerViewCards.addItemDecoration(object : RecyclerView.ItemDecoration() {})



            }
        else{
            // This branch only reveals the skeleton and leaves the list and no-card layout as they
            // were.
            if (binding.skeletonTicketCards.root.visibility != View.VISIBLE)
                binding.skeletonTicketCards.root.visibility = View.VISIBLE
        }

    }

    companion object {
        fun getInstance(
            parent: ViewGroup,
            context: Context,
            isAuth0: Boolean=false
        ): MyCardsCinepassCineCardsViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, while passing
            // parent lets the root's layout params be resolved.
            val binding = AdapterMultiCardsBinding.inflate(
                LayoutInflater.from(context), parent,
                false
            )
            return MyCardsCinepassCineCardsViewHolder(binding, context,isAuth0)
        }
    }
}
