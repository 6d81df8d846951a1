package com.galvitia.cgp.utils.listeners

/**
 * Adds a card to the account.
 */
interface ActiveFidListener {
    fun addCard()
}
