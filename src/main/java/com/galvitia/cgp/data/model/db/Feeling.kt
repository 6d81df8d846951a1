package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** The user's feeling about a show (keyed by the show's id): an emotion or an intention. */
open class Feeling(
    @PrimaryKey
    var id: String = "",
    var emotion: Int? = null,
    var intention: Int? = null
) : RealmObject()
