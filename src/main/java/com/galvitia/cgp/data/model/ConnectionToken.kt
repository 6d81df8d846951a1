/*
 * Realm-persisted token with refresh token and error fields, where fetchingDate defaults to the
 * creation time in milliseconds.
 */
package com.galvitia.cgp.data.model

import io.realm.RealmObject

open class ConnectionToken(
    var access_token: String = "",
    var expires_in: String? = null,
    var refresh_token: String = "",

    var errorCode: String? = null, ///Code d'erreur s'il y a

    var errorDescription: String? = null, ///Description de l'erreur s'il y a

    var fetchingDate: Long = System.currentTimeMillis()
) : RealmObject() {

    /**
     * Yields an empty string rather than a bare "Bearer " prefix when no access token is stored.
     */
    fun getBearer() : String{
        return if(1<=access_token.length) "Bearer $access_token" else ""
    }

    fun getToken() : String{
        return if(1<=access_token.length) access_token else ""
    }
}
