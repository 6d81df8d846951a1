package com.galvitia.cgp.data.local.realm

import com.galvitia.cgp.data.model.db.tunnel.Offer

/**
 * The stored values the screens read.
 */
interface RealmHelperInter {
    fun getOfferByType(type: String): Offer?
}
