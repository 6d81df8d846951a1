/*
 * Binds one advantage banner row, using only the first entry of the advantage list. That entry's
 * name becomes the title and its image is loaded with PicassoCustom. A tap forwards the card id
 * and the entry's vistaRecognitionId to the listener and logs an analytics event through the view
 * model's mMarquageEventLogic. A null or empty list hides the whole item view and attaches no
 * listener.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ViewAdvantageViewholderBinding
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.OpenAdvantageListener
import com.galvitia.cgp.viewmodel.TicketViewModel

class AdvantageViewHolder(
    val binding: ViewAdvantageViewholderBinding,
    var context: Context,
    val viewModel: TicketViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        openAdvantageListener: OpenAdvantageListener?,
        advantageList: List<Advantage>?, cardId: String?
    ) {

        // It returns right after hiding, so no text, image or click listener is set for an empty
        // list.
        if (advantageList.isNullOrEmpty()) {
            itemView.hideView()
            return
        }

        // This is read once at bind time, and the click lambda reuses it, together with the cardId
        // passed in.
        val vistaRecognitionId = advantageList[0].vistaRecognitionId

        binding.rootAdvantageLayout.setOnClickListener {
            openAdvantageListener?.openAdvantageDetail(cardId, vistaRecognitionId)
            // Tracking runs after the listener call, so both happen on every tap, even when the
            // listener is null.
            sendTrackingEventToFirebase(advantageList[0].name)
        }
        binding.textviewAdvantageTitle.text = advantageList[0].name
        // A null or empty image string skips loading and leaves the banner view as it was.
        advantageList[0].image?.let {
            if (it.isNotEmpty()) {
                // The skeleton placeholder shows while the image loads, and banner_advantage
                // replaces it if the load fails.
                PicassoCustom.with().load(it).error(R.drawable.banner_advantage)
                    .placeholder(R.drawable.background_skeleton_poster)
                    .into(binding.advantageBanner)
            }
        }

    }

    private fun sendTrackingEventToFirebase(name: String?) {
        // Page and screen names are fixed strings; the advantage name fills both element_name and
        // screen_name and may be null.
        val mMarquageParams = MarquageParams(
            page_name = "account::my_pathe_account",
            event_name = "display_benefit",
            element_action = "display_benefit", element_name = name,
            screen_name = name,
            screen_process = "my_pathe_account", screen_subprocess = "my_account"
        )
        viewModel.mMarquageEventLogic.logEventFirebase(
            mMarquageParams, context,
            "display_benefit"
        )
    }

    companion object {
        fun getInstance(
            parent: ViewGroup, context: Context,
            viewModel: TicketViewModel
        ): AdvantageViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding =
                ViewAdvantageViewholderBinding.inflate(
                    LayoutInflater.from(context), parent,
                    false
                )
            return AdvantageViewHolder(binding, context, viewModel)
        }
    }
}
