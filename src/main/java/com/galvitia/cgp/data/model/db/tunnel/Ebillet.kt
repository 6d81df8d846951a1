package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Ebillet(
    @PrimaryKey
    var id: String = "",
    var movieName: String? = null
) : RealmObject()
