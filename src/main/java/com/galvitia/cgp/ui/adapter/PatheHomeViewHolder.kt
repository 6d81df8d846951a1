/*
 * Binds a home-page promotion card that does something only when ConstantCommon.isFR() is true: it
 * then loads a remote background image and wires the discover button. A tap opens the store link
 * first and then logs a click_vod tracking event through the films view model's
 * mMarquageEventLogic. The class is open, and getInstance inflates the binding without attaching
 * it to the parent, as RecyclerView expects for a view holder.
 */
package com.galvitia.cgp.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ItemPatheHomeBinding
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.viewmodel.FilmsViewModel

open class PatheHomeViewHolder(val binding:ItemPatheHomeBinding, val context:Context, val mViewModel: FilmsViewModel) :
    RecyclerView.ViewHolder(binding.root){


    companion object {
        fun getInstance(parent: ViewGroup, context: Context, mViewModel: FilmsViewModel): PatheHomeViewHolder {
            val binding: ItemPatheHomeBinding = ItemPatheHomeBinding
                .inflate(LayoutInflater.from(context),
                        parent,
                        false)
            return PatheHomeViewHolder(binding, context,mViewModel)

        }
    }

    fun bind() {

        // When the check is false nothing is bound, so the image and click listener keep whatever
        // this recycled view already had.
        if (ConstantCommon.isFR()){
            showDiscoverPatheHome()
            binding.buttonDiscoverPatheHome.setOnClickListener{
                openAppInPlayStore()
                val params = MarquageParams(
                    screen = "catalog::home_pathe_home",
                    eventName = "click_vod",
                    itemName = "click_vod",
                    isoBlocPosition = "pathe_home",
                    isoBlocStyle = "homepage"
                )

                mViewModel.mMarquageEventLogic.logEventFirebase(params,context, "click_vod")


            }
        }

    }

    // Falls back to the web store page when no market app can handle the link
    private fun openAppInPlayStore() {
        try {
            // The market link is tried first; if no installed app can handle it, startActivity
            // throws ActivityNotFoundException and the web store URL is opened instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_app_home_market))))
        } catch (_: ActivityNotFoundException) {
            context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.url_app_home_market_web))))
        }
    }
    private fun showDiscoverPatheHome(){
        // If the image fails to load, Picasso shows background_black instead.
        PicassoCustom.with().load(context.getString(R.string.url_pathe_home_image))
                .error(R.drawable.background_black).into(binding.imageBackPatheHome)
    }

}
