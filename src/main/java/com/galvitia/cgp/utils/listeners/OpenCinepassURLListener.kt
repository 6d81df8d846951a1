package com.galvitia.cgp.utils.listeners

/**
 * Opens the cinepass pages: the pass offer and its voucher.
 */
interface OpenCinepassURLListener {
    fun openCinepassURL(url: String)
    fun openBonCinepassURL(url: String)
}
