/*
 * Feeds a RecyclerView with at most two section rows for the account screen. The first is a cards
 * section when cardList has items. The second is an advantages section under isFROrNL, or else a
 * subscriptions section under isCH. getItemCount rebuilds the showItem list on each call, and
 * getItemViewType reads from it, so getItemCount must run first; RecyclerView does this in its
 * layout pass. onCreateViewHolder turns the enum value back into a holder type, and
 * onBindViewHolder dispatches on the holder's class to pass cards, advantages and listeners.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.enums.SectionTypeAccountPathe
import com.galvitia.cgp.databinding.AdapterMySubscriptionsBinding
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.listeners.ActiveFidListener
import com.galvitia.cgp.utils.listeners.OpenAdvantageListener
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener
import com.galvitia.cgp.viewmodel.TicketViewModel

/**
 * Adapter use to manage all cards.
 */
class AccountPatheAndCardsAdapter(
    var mContext: Context,
    var isAuth0: Boolean,
    private var cardList: List<Card>,
    private var advantageList: List<Advantage>?,
    var viewModel: TicketViewModel,
    val account: UserAccount?,
    private var openCardListener: OpenCardListener?,
    private var openCinePassURLListener: OpenCinepassURLListener,
    val activeFidListener: ActiveFidListener? = null,
    private var openAdvantageListener: OpenAdvantageListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is only set inside getItemCount, so calling getItemViewType before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showItem: MutableList<SectionTypeAccountPathe>
    private val tag = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) :
            RecyclerView.ViewHolder {
        // viewType is the enum's value from getItemViewType, mapped back with fromInt. Any value
        // other than the cards or advantage section falls through to the subscriptions holder.
        return when (SectionTypeAccountPathe.fromInt(viewType)) { //ONE OF THE CARDS

            SectionTypeAccountPathe.SECTION_ACCOUNT_PATHE -> {
                // The card section's layout type comes from the first card only, even when several
                // cards are present; the card count is passed separately.
                val cardType =
                    if (cardList.isNotEmpty()) {
                        viewModel.getItemTypeIndexOfCard(cardList[0])
                    } else {
                        MyCardAdapter.TYPE_ACCOUNT_PATHE
                    }

                AccountPathAndCardsViewHolder.getInstance(
                    parent,
                    mContext,
                    cardType,
                    isAuth0,
                    account,
                    cardList.size,
                    viewModel
                )
            }

            SectionTypeAccountPathe.SECTION_ADVANTAGE -> {
                AdvantageViewHolder.getInstance(parent, mContext, viewModel)
            }

            else -> { //ONE OF THE SUBSCRIPTIONS
                val binding =
                    AdapterMySubscriptionsBinding.inflate(
                        LayoutInflater.from(mContext),
                        parent,
                        false
                    )
                SubscriptionSectionViewHolder(binding, mContext)
            }
        }
    }

    override fun getItemCount(): Int {
        // A fresh list is built on each call. For example, with cards present and isFROrNL true
        // this gives [SECTION_ACCOUNT_PATHE, SECTION_ADVANTAGE] and a count of 2. With no cards
        // and neither region check true it gives a count of 0.
        showItem = ArrayList()

        if (cardList.isNotEmpty()) {
            //Add all card
            showItem.add(SectionTypeAccountPathe.SECTION_ACCOUNT_PATHE)
        }

        // Because of the else-if, a region that passes both checks gets only the advantage
        // section.
        if (ConstantCommon.isFROrNL()) {
            showItem.add(SectionTypeAccountPathe.SECTION_ADVANTAGE)
        } else if (ConstantCommon.isCH()) {
            //Add all Subscriptions
            showItem.add(SectionTypeAccountPathe.SECTION_SUBSCRIPTIONS)
        }

        return  showItem.size
    }


    override fun getItemViewType(position: Int): Int {
        return  showItem[position].value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is AccountPathAndCardsViewHolder -> {
                // This holder is kept out of RecyclerView's recycle pool, so a new one is created
                // rather than reused for this section.
                holder.setIsRecyclable(false)
                // The cards section is always added first, so when present it sits at position 0
                // and binds cardList[0]. The size check skips binding when the position is past
                // the end of the list.
                if (cardList.size > position) {
                    holder.bind(
                        position,
                        cardList[position],
                        openCardListener,
                        openCinePassURLListener
                    )
                }
            }

            is AdvantageViewHolder -> {
                holder.bind(
                    openAdvantageListener, advantageList,
                    if (cardList.isNotEmpty()) cardList[0].id else null
                )
            }
            is SubscriptionSectionViewHolder -> {
                // Unlike the cards section, the subscriptions holder gets the whole card list and
                // does its own per-card work.
                holder.bind(
                    cardList,
                    account,
                    openCardListener,
                    openCinePassURLListener
                )
            }
        }
    }
}
