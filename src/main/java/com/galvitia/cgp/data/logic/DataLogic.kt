package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.tunnel.Offer
import com.galvitia.cgp.data.remote.ApiHelper
import io.reactivex.Observable
import javax.inject.Inject

class DataLogic @Inject constructor(
    private val mApiHelper: ApiHelper,
    private val realmDataSource: RealmDataSource
) : DataLogicInter {

    /** The offers of the backend, stored in place of the previous ones. */
    override val cardsOffersApi: Observable<List<Offer>>
        get() = mApiHelper.getOffersApi().map { offers ->
            realmDataSource.saveOffers(offers)
            offers
        }
}
