/*
 * Binds the newsletter opt-in block on the account screen. With isDisplay false it only hides the
 * root and attaches no listeners; otherwise it wires three controls. The close button and the
 * not-now button both ask the listener to close the block and log the same decline_nl_subscription
 * event, and the switch turns promotion email on or off through the listener and then logs
 * subscribe_nl with the new state. Each handler still logs when the listener is null, because only
 * the listener call is skipped.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ViewOptinBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.PromotionEmailListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

class PromotionEmailViewHolder(private val myAccountViewModel: MyAccountViewModel, var binding: ViewOptinBinding, var context: Context, private val promotionEmailListener: PromotionEmailListener?) : RecyclerView.ViewHolder(binding.root){

    fun bind(isDisplay: Boolean = true) {
        // The hidden case leaves any listeners set by an earlier bind of this recycled holder in
        // place.
        if(!isDisplay)
        {
            binding.root.hideView()
        }
        else{


            binding.viewCommonsOptinsTop.buttonCloseOptinTop.setOnClickListener {
                promotionEmailListener?.closePromotionEmail()

                val params= MarquageParams(screen = "account::bloc_optin_nl",
                    eventName = "decline_nl_subscription",
                    detailTitle = "Pas maintenant",
                    itemName = "decline_nl_subscription",
                    detailValue = "Pas maintenant",
                    isoBlocPosition = "optin_nl",
                    isoBlocStyle = "my_account")
                myAccountViewModel.mMarquageEventLogic.logEventFirebase(params,context,"decline_nl_subscription")
            }
            // Builds the same params as the close button, so both controls are reported as one and
            // the same action.
            binding.buttonNotNow.root.setOnClickListener {
                promotionEmailListener?.closePromotionEmail()

                val params= MarquageParams(screen = "account::bloc_optin_nl",
                    eventName = "decline_nl_subscription",
                    detailTitle = "Pas maintenant",
                    itemName = "decline_nl_subscription",
                    detailValue = "Pas maintenant",
                    isoBlocPosition = "optin_nl",
                    isoBlocStyle = "my_account")
                myAccountViewModel.mMarquageEventLogic.logEventFirebase(params,context,"decline_nl_subscription")
            }
            binding.switchOptin.setOnCheckedChangeListener{ _, isChecked ->
                if (isChecked){
                    promotionEmailListener?.activePromotionEmail()
                }else{
                    promotionEmailListener?.disablePromotionEmail()
                }
                // The checked state is written into the detail text, so unchecking yields a value
                // ending in ": false" and checking one ending in ": true", while on and off share
                // one event name.
                val params= MarquageParams(screen = "account::bloc_optin_nl",
                    eventName = "subscribe_nl",
                    detailTitle = "Recevoir l'actualit\u00e9 : $isChecked",
                    itemName = "subscribe_nl",
                    detailValue = "Recevoir l'actualit\u00e9 : $isChecked",
                    isoBlocPosition = "optin_nl",
                    isoBlocStyle = "my_account")
                myAccountViewModel.mMarquageEventLogic.logEventFirebase(params,context, "subscribe_nl")

            }
        }
    }

    companion object {
        fun getInstance(myAccountViewModel: MyAccountViewModel, parent: ViewGroup, context: Context, promotionEmailListener: PromotionEmailListener?): PromotionEmailViewHolder {
            val binding: ViewOptinBinding = ViewOptinBinding
                .inflate(LayoutInflater.from(context),
                        parent,
                        false)
            return PromotionEmailViewHolder(myAccountViewModel,binding, context, promotionEmailListener)
        }
    }
}
