package com.galvitia.cgp.utils.listeners

/**
 * Callbacks from the trailer player to the screen that holds it.
 */
interface PlayerListener {

    fun onPlay()

    fun onFullScreen(fullScreen: Boolean)
}
