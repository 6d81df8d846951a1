package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/**
 * The auth provider's token, as stored.
 */
open class SalesForceToken(
    var access_token: String = "",
    var instance_url: String? = null
) : RealmObject()
