package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/** A release date ("yyyy-MM-dd") of a show, in one version (null for every version). */
open class ReleasedAt(
    var date: String? = null,
    var version: String? = null
) : RealmObject()
