package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A message the backend shows to every user, such as a service notice. */
open class Alert(
    @PrimaryKey
    var id: String = "",
    var message: String? = null
) : RealmObject()
