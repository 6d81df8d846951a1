package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty row, for a search view type that has no section. */
class FilmSliderViewHoder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun getInstance(parent: ViewGroup, context: Context): FilmSliderViewHoder =
            FilmSliderViewHoder(View(context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) })
    }
}
