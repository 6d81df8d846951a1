package com.galvitia.cgp.data.model.db.scan

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * What the backend knows of a scanned card. Its token lets the card be attached to the account.
 */
class Scan(
    var cardNumber: String = "",
    var type: String? = null,
    var label: String? = null,
    var remainingPlaces: Int? = null,
    var validityDate: String? = null,
    var token: String? = null
)

/** A scan kept in the store, by card number. */
open class ScanInfo(
    @PrimaryKey
    var id: String = "",
    var label: String? = null,
    var remainingPlaces: Int? = null,
    var validityDate: String? = null,
    var token: String? = null
) : RealmObject()
