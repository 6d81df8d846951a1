package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Card(
    var type: String? = null,
    @PrimaryKey
    var id: String? = null,
    var cardNumber: String? = null,
    var cbTypeCard: String? = null,
    var offers: List<Offer>? = null
) : RealmObject()
