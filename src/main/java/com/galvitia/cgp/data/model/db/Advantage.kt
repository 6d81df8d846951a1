package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An advantage the user's cards give. */
open class Advantage(
    @PrimaryKey
    var id: String = "",
    var vistaRecognitionId: String = "",
    var name: String? = null,
    var description: String? = null,
    var image: String? = null,
    var expirationDate: String = ""
) : RealmObject()
