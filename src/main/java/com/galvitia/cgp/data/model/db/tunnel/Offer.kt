/*
 * Realm model of an offer, keyed by id, as getOffersApi lists it.
 */
package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Offer(
    @PrimaryKey
    var id: String = "",
    var type: String? = null,
    var name: String? = null
) : RealmObject()
