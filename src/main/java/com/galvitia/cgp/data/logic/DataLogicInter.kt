package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.model.db.tunnel.Offer
import io.reactivex.Observable

/**
 * The user's commercial data, fetched from the backend and stored.
 */
interface DataLogicInter {
    val cardsOffersApi: Observable<List<Offer>>
}
