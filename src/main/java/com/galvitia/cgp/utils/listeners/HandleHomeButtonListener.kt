package com.galvitia.cgp.utils.listeners

import android.widget.ImageView
import com.galvitia.cgp.data.model.db.Show

/**
 * Buttons of the home's featured films: the trailer and the my-list button.
 */
interface HandleHomeButtonListener {

    fun openTrailer(trailerUrl: String?, trailerTitle: String?, show: Show, position: Int?)

    fun handleAddToMyList(button: ImageView, show: Show, position: Int)
}
