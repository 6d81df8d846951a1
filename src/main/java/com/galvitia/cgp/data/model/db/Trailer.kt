package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/** A trailer of a show: its video link and title. */
open class Trailer(
    var url: String? = null,
    var title: String? = null
) : RealmObject()
