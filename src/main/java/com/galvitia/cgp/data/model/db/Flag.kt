package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/** The flag a show carries on its card ("new", "preview"...). */
open class Flag(
    var label: String = "",
    var color: String = ""
) : RealmObject()
