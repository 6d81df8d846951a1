/*
 * Holds the preference stores and the Auth0 source that subclasses use to fetch and keep the app
 * token; getAppTokenFromCgp comes from IAuthProvider.
 */
package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.prefs.SecureTokenManager
import com.galvitia.cgp.data.model.db.JwtToken
import com.galvitia.cgp.data.remote.Auth0DataSource
import io.reactivex.Observable

/**
 * Gets, refreshes and keeps the app token.
 */
abstract class AuthProviderLogic(
    val preferencesHelper: PreferencesHelper,
    val secureTokenManager: SecureTokenManager,
    val auth0DataSource: Auth0DataSource
) : IAuthProvider {

    /**
     * Subclasses supply both the remote refresh and the saving of the token.
     */
    abstract fun refreshRemoteJwtToken(forceRefreshAuthProviderToken: Boolean): Observable<JwtToken>

    abstract fun saveAppToken(token: JwtToken)
}
