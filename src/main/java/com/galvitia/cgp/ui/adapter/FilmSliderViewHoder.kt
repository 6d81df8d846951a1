package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the view types a film list does not know: an empty row, never bound.
 */
class FilmSliderViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun getInstance(parent: ViewGroup, context: Context): FilmSliderViewHoder =
            FilmSliderViewHoder(FrameLayout(context))
    }
}
