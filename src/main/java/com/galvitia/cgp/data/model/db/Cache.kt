package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * When a cached answer of the backend was fetched, by the name of its call.
 */
open class Cache(
    @PrimaryKey
    var key: String = "",
    var fetchingDate: Long = 0
) : RealmObject()
