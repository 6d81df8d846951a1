/*
 * Shows, hides or changes a film tile's feeling icon, building on the base slider holder. The
 * result depends on typeFeeling, which says which account list the tile belongs to.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.View
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.databinding.AdapterFilmSliderItemBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.viewmodel.BaseCommonViewModel

/**
 * ViewHolder d'un film avec son ressenti (intention ou emotion selon typeFeeling)
 */
class FilmFeelingSliderItemViewHolder(
    private val binding: AdapterFilmSliderItemBinding,
    context: Context,

    val typeFeeling : Int,
    viewModel: BaseCommonViewModel
) : FilmSliderItemViewHolder(binding, context, viewModel) {


    /**
     * show or hide the feeling icon depending on the feeling type
     */
    fun bindFeeling(feeling: Feeling) {
        // In the films list, a positive intention hides the icon and returns early, so the line
        // that shows the icon is never reached.
        if(typeFeeling == MyAccountFragmentAdapter.MY_LIST_OF_FILMS && feeling.intention != null && feeling.intention!! > 0){
            binding.layoutAddEmotion.visibility = View.GONE
            return
        }
        if(typeFeeling == MyAccountFragmentAdapter.MY_NOTED_SHOWS && feeling.emotion != null && feeling.emotion!! > 0){
            // In the noted shows list, a positive emotion sets that emotion's icon; in every other
            // case the image is not changed here.
            binding.layoutAddEmotion.setImageResource(  CPGUtils.getIconFeeling(true, feeling.emotion))
        }
        // Every remaining case ends visible, including null or zero values and any other list
        // type.
        binding.layoutAddEmotion.visibility = View.VISIBLE
    }




}
