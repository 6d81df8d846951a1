/*
 * Declares the account operations: logout, building connected URLs, loading the user account as an
 * Observable, sending Firebase events and picking a URL for a sign-up step and language.
 */
package com.galvitia.cgp.data.logic

import android.content.Context

import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.enums.AccountNextSignUpAction

import io.reactivex.Observable
import io.reactivex.Single

interface AccountLogic {
    fun logout(isManual: Boolean, logoutMode: LogoutMode?)

    /**
     * Both deprecated URL builders take an addToken flag, while their replacement makeConnectedUrl
     * takes only the URL.
     */
    @Deprecated("Use the new makeConnectedUrl() method")
    fun makeSalesforceUrl(url: String, addToken: Boolean): Single<String>

    fun makeConnectedUrl(url: String): Single<String>

    fun sendLogoutRequest(logoutMode: LogoutMode?, context: Context)

    fun loadCGPUser(): Observable<UserAccount>
    fun sendFireBaseCustomEvent(eventName: String, instanceURL: String?, reason: String?)

    @Deprecated("Use the new makeConnectedUrl() method")
    fun openExternalLink(url: String, addToken: Boolean): Single<String>
    fun urlToDisplayForAccountAndLanguage(nextSignUpAction: AccountNextSignUpAction, language: String?): String?
}
