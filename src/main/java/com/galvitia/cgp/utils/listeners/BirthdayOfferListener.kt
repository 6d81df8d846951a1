package com.galvitia.cgp.utils.listeners

import com.galvitia.cgp.data.model.db.RequestCommandBlock

/**
 * Actions of the birthday offer card.
 */
interface BirthdayOfferListener {
    fun closeBirthdayOffer()
    fun sendBirthday(request: RequestCommandBlock)
}
