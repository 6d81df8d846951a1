package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A film version (original, dubbed, subtitled...). */
open class Version(
    @PrimaryKey
    var id: String = "",
    var title: String? = null
) : RealmObject()
