/*
 * Binds the two buttons of the e-card block to an OpenCinepassURLListener. Each click builds a
 * full address from a fixed prefix and a string resource and passes it to the listener.
 * getInstance inflates the layout into the given parent without attaching it.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.AdapterEcardCinepassBinding
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener

class EcardBottomViewHolder(
    val binding: AdapterEcardCinepassBinding,
    var context: Context
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Both URLs are built at click time, so the string resources are read through the context held
     * by this holder.
     */
    fun bind(
        onClickListener: OpenCinepassURLListener
    ) {
        with(binding) {
            buttonBuyEcardadapter.setOnClickListener {
                onClickListener.openCinepassURL("https://s.example/${context.getString(
                    R.string.label_ticket_url_pass_new)}")
            }
            buttonBonEcardadapter.setOnClickListener {
                onClickListener.openBonCinepassURL("https://s.example/${context.getString(R.string.label_ticket_url_bon_offre_auth0)}")
            }
        }
    }

    companion object {
        fun getInstance(parent: ViewGroup, context: Context): EcardBottomViewHolder {
            val ecardCinepassBinding =
                AdapterEcardCinepassBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            return EcardBottomViewHolder(ecardCinepassBinding, context)
        }
    }
}
