package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A technology of the theaters (IMAX, 4DX...), with the slug of its page. */
open class Techno(
    @PrimaryKey
    var id: String = "",
    var slug: String? = null,
    var name: String? = null
) : RealmObject()
