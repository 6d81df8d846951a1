package com.galvitia.cgp.utils.listeners

/**
 * The click-and-serve actions of a ticket.
 */
interface FastFoodListener {
    fun openFastFoodCommand(reservationNumber: String?, csUrl: String?)

    fun displayAlert(orderRef: String)

    fun displayCommandList(orderRef: String)
}
