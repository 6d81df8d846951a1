/*
 * Callbacks for opening a card by id and type, adding a card, and the other card actions.
 */
package com.galvitia.cgp.utils.listeners

interface OpenCardListener {

    fun openCard(card: String, type: String)

    fun addCard()

    fun activeCardFid()

    fun openFriendsPatheTunnel()

}
