/*
 * Holds the help-request banner row for a RecyclerView. getInstance inflates the layout without
 * attaching it to the parent, and bind either hides the whole banner or wires its dismiss button
 * to the optional listener.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.databinding.ViewHelpRequestContextBinding
import com.galvitia.cgp.utils.hideView
import com.galvitia.cgp.utils.listeners.RequestHelpListener

class HelpRequestViewHolder(val binding: ViewHelpRequestContextBinding, var context: Context, private val requestHelpListener: RequestHelpListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun getInstance(
            parent: ViewGroup,
            context: Context,
            requestHelpListener: RequestHelpListener?
        ): HelpRequestViewHolder {
            val binding = ViewHelpRequestContextBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
            return HelpRequestViewHolder(binding, context, requestHelpListener)
        }
    }

    /**
     * When isDisplay is false, only the root is hidden and no click listener is set. With a null
     * listener the dismiss button still gets a click handler, but tapping it does nothing.
     */
    fun bind(isDisplay: Boolean = true) {
        if (!isDisplay) {
            binding.rootRequestHelpLayout.hideView()
        } else {
            binding.dismissRequestButton.setOnClickListener {
                requestHelpListener?.closeRequestHelp()
            }
        }
    }
}
