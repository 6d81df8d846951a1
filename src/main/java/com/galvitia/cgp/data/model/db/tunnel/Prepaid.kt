package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** A prepaid card of places attached to the account. */
open class Prepaid(
    @PrimaryKey
    var id: Int = 0,
    var cardNumber: String? = null,
    var displayNumber: String? = null,
    var label: String? = null,
    var mentionType: String? = null,
    var cardMask: Int? = null,
    var remaining: Int? = null,
    var validityDate: Date? = null,
    var code: String? = null,
    var description: String? = null
) : RealmObject()
