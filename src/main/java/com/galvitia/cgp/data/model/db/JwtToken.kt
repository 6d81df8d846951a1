package com.galvitia.cgp.data.model.db

import io.realm.RealmObject

/**
 * The app's own token, from oauth/api/jwt/token. expiresIn is in seconds from fetchingDate.
 */
open class JwtToken(
    var token: String = "",
    var expiresIn: Long = 0,
    var fetchingDate: Long = System.currentTimeMillis()
) : RealmObject() {

    fun isValid(): Boolean =
        token.isNotEmpty() && System.currentTimeMillis() < fetchingDate + expiresIn * 1000
}
