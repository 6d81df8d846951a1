package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.model.db.JwtToken
import io.reactivex.Observable

/**
 * The app token, the one the backend gives the app itself rather than a user.
 */
interface IAuthProvider {
    /** The stored app token while it is valid, else a new one; a new one always when forced. */
    fun getAppTokenFromCgp(forceRefreshAuthProviderToken: Boolean): Observable<JwtToken>
}
