/*
 * Fills the profile's statistics block from the user account, one counter per text view.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.databinding.AdapterStatProfileBinding
import com.galvitia.cgp.viewmodel.MyAccountViewModel

/**
 * Statistics row of the profile: films seen, films rated and cinemas visited.
 */
class StatViewHolder(
    val binding: AdapterStatProfileBinding,
    var context: Context,
    private val profileViewModel: MyAccountViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(userAccount: UserAccount) {
        binding.stateProfile.apply {
            // A missing counter is shown as 0 rather than left blank.
            textViewBookingmovieMyprofil.text = (userAccount.statNbEventsSeen ?: 0).toString()
            textView140.text = (userAccount.statNbMoviesRated ?: 0).toString()
            val cinemas = userAccount.cinemaVisited ?: 0
            textViewCinemavisited.text = cinemas.toString()
            // The no-cinema message shows when the count is 0 or below, including a missing count,
            // and hides for any positive count. For example, 0 shows it and 2 hides it.
            textViewNoCinemavisited.visibility = if (cinemas > 0) View.GONE else View.VISIBLE
        }
    }

    companion object {
        fun getInstance(parent: ViewGroup, context: Context, profileViewModel: MyAccountViewModel): StatViewHolder {
            val binding = AdapterStatProfileBinding.inflate(LayoutInflater.from(context), parent, false)
            return StatViewHolder(binding, context, profileViewModel)
        }
    }
}
