package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A card of the account. The placeholders processCardList adds have a type and no id.
 */
open class Card(
    var type: String = "",
    @PrimaryKey
    var id: String = "",
    var cardNumber: String? = null,
    var cbTypeCard: String? = null,
    var offers: List<Offer>? = null,
    var displayNumber: String? = null,
    var code: String? = null,
    var description: String? = null,
    var subscriptionStatusLabel: String? = null,
    var photoUrl: String? = null,
    var validityDate: Date? = null,
    var cardMask: Int = 0,
    var active: Boolean? = null
) : RealmObject()
