/*
 * Feeds a RecyclerView on the profile screen with a fixed number of blocks: saved cards at
 * position 0 and prepaid cards at position 1. The item count depends on the country check, so only
 * FR shows the prepaid block. Before binding, cards are filtered per country by
 * filterDisplayingCard, then sorted and possibly cut by getCardsDisplay. Each block gets an inline
 * OpenCardListener that forwards clicks to the injected listeners or opens a bottom sheet. The
 * setters only swap the stored data, so the blocks change only when they are bound again.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.fragment.BottomSheetCardPrepaidFragment
import com.galvitia.cgp.ui.fragment.ScanFragment
import com.galvitia.cgp.ui.listeners.LoaderController
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.listeners.ActiveFidListener
import com.galvitia.cgp.utils.listeners.OpenAdvantageListener
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener
import com.galvitia.cgp.utils.listeners.OpenScanListener
import com.galvitia.cgp.viewmodel.TicketViewModel

class CardProfileAdapter(
    var mFragmentManager: FragmentManager,
    var context: Context,
    private var ticketViewModel: TicketViewModel,
    private var cardsList: List<Card>?,
    private var prepaidsList: List<Prepaid>?,
    private var advantageList: List<Advantage>?,
    var account: UserAccount?,
    private var loaderController: LoaderController,
    private val openCinepassURLListener: OpenCinepassURLListener,
    val activeFidListener: ActiveFidListener,
    val openCardListener: OpenCardListener,
    val openAdvantageListener: OpenAdvantageListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bundle key under which the prepaid card id reaches BottomSheetCardPrepaidFragment.
     */
    var PARAM_ID_CARD = "param-id-card"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Read on every holder creation, so the cards block reflects the provider current at that
        // time.
        val isAuth0Provider = ticketViewModel.isAuth0Provider()

        return when (viewType) {
            MY_CARDS -> MyCardsCinepassCineCardsViewHolder.getInstance(parent, this.context, isAuth0Provider)
            MY_PRECARDS -> ListCardsViewHolder.getInstance(parent, this.context, this.account)
            else -> ScanViewHolder.getInstance(parent, this.context)
        }

    }

    /**
     * Replaces the reference only; nothing is redrawn until the next bind.
     */
    fun setCardList(cards: List<Card>?) {
        this.cardsList = cards
    }

    fun setPrepaidList(prepaid: List<Prepaid>) {
        this.prepaidsList = prepaid
    }

    fun setUserAccount(account: UserAccount) {
        this.account = account
    }


    fun setAdvantages(advantages: List<Advantage>?) {
        this.advantageList = advantages
    }

    /**
     * Any position other than 0 or 1 yields -1, which onCreateViewHolder's else branch turns into
     * a ScanViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> MY_CARDS
            1 -> MY_PRECARDS
            else -> -1
        }
    }


    override fun getItemCount(): Int {

        // FR gets 2 blocks (cards and prepaid); every other country gets 1, so only position 0,
        // the cards block, is shown.
        return if (ConstantCommon.isFR()) NUMBER_BLOCK_CARD_FR else NUMBER_BLOCK_CARD_OTHER
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Each recycled holder posts its own hide on the main thread 500 ms later, so several
        // recycles queue several hides.
        Handler(Looper.getMainLooper()).postDelayed({
            loaderController.hideLoader()
        }, 500)


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyCardsCinepassCineCardsViewHolder) {

            // Filtering runs before getCardsDisplay, so in FR the single kept card is the top of
            // the filtered list, not of all cards.
            holder.bind(
                getCardsDisplay(cardsList?.filter {
                    filterDisplayingCard(it)
                }),
                advantageList,
                ticketViewModel,
                account,
                object : OpenCardListener {
                    // The card id goes to openAdvantage, and the type argument is ignored.
                    override fun openCard(card: String, type: String) {
                        openAdvantageListener.openAdvantage(card)
                    }

                    override fun addCard() {
                        activeFidListener.addCard()
                    }

                    // Intentionally left empty for the cards block.
                    override fun activeCardFid() {
                    }

                    override fun openFriendsPatheTunnel() {
                        openCardListener.openFriendsPatheTunnel()
                    }

                },
                openCinepassURLListener,
                openAdvantageListener
            )

        } else if (holder is ListCardsViewHolder) {

            // Tapping a prepaid card opens a bottom sheet whose only argument is the card id under
            // PARAM_ID_CARD.
            holder.bind(prepaidsList, object : OpenCardListener {
                override fun openCard(card: String, type: String) {

                    val bottomSheet =
                        BottomSheetCardPrepaidFragment()
                    val bundle = Bundle()
                    bundle.putString(PARAM_ID_CARD, card)
                    bottomSheet!!.arguments = bundle
                    bottomSheet.show(
                        mFragmentManager,
                        "ticketDetailFragment"
                    )
                }

                override fun addCard() {
                    activeFidListener.addCard()
                }

                override fun activeCardFid() {
                }

                override fun openFriendsPatheTunnel() {
                }
            }, "CARD_PREPAYD", ticketViewModel)

        } else if(holder is ScanViewHolder){

            holder.bind(object : OpenScanListener {
                override fun openScan(scanType: String) {

                    val fragment = ScanFragment()

                    // Requires the holder's context to be a MainActivity; any other context throws
                    // ClassCastException.
                    fragment.show((holder.context as MainActivity).supportFragmentManager, "ScanFragment")
                }
            })

        }

    }


    /**
     * For FR and BE the list is sorted with the descending comparator and only the first card is
     * kept; e.g. three cards give one, and a null or empty list gives an empty list. CH keeps
     * every card sorted by CardsSortedByComparator, and other countries get the list unchanged,
     * possibly null.
     */
    private fun getCardsDisplay(cardList: List<Card>?): List<Card>? {

        return when {
            // FR and BE only display the first card after sorting
            ConstantCommon.isFR() || ConstantCommon.isBE() -> cardList?.sortedWith(CardsSortedByDescendingComparator())
                ?.let {
                    if (it.isNotEmpty()) {
                        it.subList(0, 1)
                    } else {
                        arrayListOf()
                    }
                } ?: arrayListOf()
            ConstantCommon.isCH() -> cardList?.sortedWith(CardsSortedByComparator())
            else -> cardList
        }

    }

    /**
     * FR and NL drop "FID" and "CB" cards and need active to be exactly true, so a null active is
     * dropped too; e.g. an active "FID", an active "PATHE PASS" and an inactive "X" leave only
     * "PATHE PASS". BE keeps everything, CH keeps three named types, and any other country shows
     * no cards.
     */
    private fun filterDisplayingCard(card: Card): Boolean {

        return when {
            ConstantCommon.isFROrNL() -> card.type != "FID" && card.type != "CB" && card.active == true
            ConstantCommon.isBE() -> true
            ConstantCommon.isCH() -> card.type == "PATHE FID"
                    || card.type == "PATHE FRIENDS"
                    || card.type == "PATHE PASS"

            else -> false
        }
    }

    companion object {
        /**
         * These values match the positions returned by getItemViewType, 0 for cards and 1 for
         * prepaid.
         */
        const val MY_CARDS = 0
        const val MY_PRECARDS = 1

        const val NUMBER_BLOCK_CARD_FR = 2
        const val NUMBER_BLOCK_CARD_OTHER = 1

    }


}
