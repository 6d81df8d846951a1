package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A prepaid card of places attached to the account. */
open class Prepaid(
    @PrimaryKey
    var id: Int = 0,
    var cardNumber: String? = null
) : RealmObject()
