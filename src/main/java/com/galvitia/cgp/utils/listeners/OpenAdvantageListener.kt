/*
 * Callbacks for opening a card's advantages, or one advantage's detail with an optional card id.
 */
package com.galvitia.cgp.utils.listeners

interface OpenAdvantageListener {

    fun openAdvantage(cardId: String)
    fun openAdvantageDetail(cardId : String?, advantageId : String)

}
