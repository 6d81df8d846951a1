/*
 * Shows a user's prepaid cards in a RecyclerView, or one placeholder card when the list is empty.
 * The adapter picks the holder type from whether the list is empty, and onBindViewHolder then
 * dispatches on the holder's class. Each holder inflates its view binding through a companion
 * factory and fills it in bind. Both holders choose their artwork from
 * TicketViewModel.isAuth0Provider. Taps on a real card pass the prepaid id to the
 * OpenCardListener.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.databinding.AdapterEmptyPrepraidBinding
import com.galvitia.cgp.databinding.AdapterPrepraidBinding
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.DeviceUtils
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.viewmodel.TicketViewModel

import org.jetbrains.anko.sdk27.coroutines.onClick

class MyPrepaidsAdapter(
    var mContext: Context,
    private val prepaidList: List<Prepaid>,
    var mViewModel: TicketViewModel,
    var openCardListener: OpenCardListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is ignored. Every holder is the placeholder kind when the list has no items and the
     * card kind otherwise, which fits the single row at position 0 that getItemCount reports for
     * an empty list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (prepaidList.isEmpty()) {
            EmptyPrepaidsViewHolder.getInstance(parent, mContext)
        } else
            MyPrepaidsViewHolder.getInstance(parent, mContext)
    }

    // An empty list still shows a single placeholder item
    override fun getItemCount(): Int {
        return if (prepaidList.isEmpty()) 1 else prepaidList.size
    }

    /**
     * The branch follows the holder's class, so a card holder is only bound when the list has
     * items, and position then indexes prepaidList directly. The list size goes along so the
     * holder can pick the card width.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyPrepaidsViewHolder -> {
                holder.setIsRecyclable(false)

                holder.bind(
                    mViewModel,
                    prepaidList[position],
                    openCardListener,
                    position,
                    prepaidList.size
                )
            }
            is EmptyPrepaidsViewHolder -> {
                holder.setIsRecyclable(false)

                holder.bind(mViewModel)
            }
        }
    }

    class EmptyPrepaidsViewHolder(val binding: AdapterEmptyPrepraidBinding, var context: Context) : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: TicketViewModel) {
            // Non-Auth0 providers get the orange placeholder, and Auth0 providers get the same
            // cinema card background that real cards use.
            val imageDrawable = if (!viewModel.isAuth0Provider()) R.drawable.card_place_orange else R.drawable.bg_cine_card

            binding.imageViewBgCardplace.setImageResource(imageDrawable)
        }

        companion object {
            fun getInstance(parent: ViewGroup, context: Context): EmptyPrepaidsViewHolder {
                val binding: AdapterEmptyPrepraidBinding =
                    AdapterEmptyPrepraidBinding.inflate(LayoutInflater.from(context), parent, false)

                return EmptyPrepaidsViewHolder(binding,context)
            }
        }
    }

    class MyPrepaidsViewHolder(val binding: AdapterPrepraidBinding, var context: Context) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            viewModel: TicketViewModel,
            prepaid: Prepaid,
            mOpenCardListener: OpenCardListener?,
            position: Int,
            size: Int
        ) {

            // Narrower card when several prepaids are shown side by side
            val layoutParams = binding.cardViewCineCard.layoutParams as ConstraintLayout.LayoutParams
            val screenWidth = DeviceUtils.getWidthScreenInDp(context)
            val rightPadding = context.resources.getDimension(R.dimen.padding_right_layout_prepay).toInt()
            val leftPadding = context.resources.getDimension(R.dimen.padding_left_layout_prepay).toInt()
            // The if expression takes the whole remaining term. With left 20 and right 10, several
            // cards subtract (10 + 20) * 2 = 60, while a single card subtracts 20 * 2 + 8 = 48.
            layoutParams.width = screenWidth - if (size > 1) (rightPadding + leftPadding) * 2 else leftPadding * 2 + 8
            binding.cardViewCineCard.layoutParams = layoutParams

            binding.cardViewCineCard.onClick {  }

            if (!viewModel.isAuth0Provider()){
                // cardMask values 1 to 4 pick a coloured background. Any other value hides the
                // image view but keeps its space in the layout, since INVISIBLE still takes up
                // room.
                when (prepaid.cardMask) {
                    1 -> binding.imageViewBgCardplace.setImageResource(R.drawable.card_place_red)
                    2 -> binding.imageViewBgCardplace.setImageResource(R.drawable.card_place_orange)
                    3 -> binding.imageViewBgCardplace.setImageResource(R.drawable.card_place_yellow)
                    4 -> binding.imageViewBgCardplace.setImageResource(R.drawable.card_place_gris)
                    else -> binding.imageViewBgCardplace.visibility = View.INVISIBLE
                }
            }else{
                binding.imageViewBgCardplace.setImageResource(R.drawable.bg_cine_card)
            }
            binding.textViewTitleCardplace.text = prepaid.label
            binding.textViewSubtitleCardplace.text = prepaid.mentionType
            // The count serves as both the plural quantity and the format argument. When remaining
            // is null, this text is left as the layout set it.
            prepaid.remaining?.let {
                binding.textViewPlaceremainingCardplace.text = context.resources.getQuantityString(R.plurals.label_ticket_prepaid_remaining_places, it, it)
            }
            // A null count and a zero or negative count both go to the used-up branch. That branch
            // dims the remaining-places text and shows the all-used label instead of a validity
            // date.
            if (prepaid.remaining != null && prepaid.remaining!! > 0) {
                binding.textViewValiditydateCardplace.text = String.format(context.getString(R.string.label_ticket_cards_valid_until), DateUtils.formatDateWithSlash(prepaid.validityDate))
                binding.textViewValiditydateCardplace.setTextColor(context.resources.getColor(R.color.red_card_text))
            } else {
                binding.textViewPlaceremainingCardplace.alpha = 0.5f
                binding.textViewValiditydateCardplace.text = context.getString(R.string.label_ticket_all_prepaids_used)
                binding.textViewValiditydateCardplace.setTextColor(context.resources.getColor(R.color.lightBottomBar))
            }

            // The display text and the whole card layout open the same card, with the prepaid id
            // as a string and an empty second argument.
            binding.textViewDisplayCardplace.setOnClickListener {
                mOpenCardListener?.openCard(prepaid.id.toString(), "")
            }
            binding.cardLayout.setOnClickListener {
                mOpenCardListener?.openCard(prepaid.id.toString(), "")
            }
        }

        companion object {
            fun getInstance(parent: ViewGroup, context: Context): MyPrepaidsViewHolder {
                // The view is inflated without being attached to parent, because RecyclerView adds
                // it itself.
                val binding = AdapterPrepraidBinding.inflate(LayoutInflater.from(context), parent, false)
                return MyPrepaidsViewHolder(binding,context)
            }

        }
    }
}
