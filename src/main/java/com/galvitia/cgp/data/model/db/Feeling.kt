package com.galvitia.cgp.data.model.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Feeling(
    @PrimaryKey
    var id: String = ""
) : RealmObject()
