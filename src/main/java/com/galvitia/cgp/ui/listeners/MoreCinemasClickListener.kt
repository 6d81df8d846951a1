package com.galvitia.cgp.ui.listeners

/** Asks a show's cinemas list to show this many cinemas. */
interface MoreCinemasClickListener {
    fun onAddMoreCinemasClick(showPosition: Int, cinemasInitialSize: Int)
}
