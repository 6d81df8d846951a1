/*
 * Supplies the app JWT and the Salesforce token on top of AuthProviderLogic, using its secure
 * token manager and Auth0 source plus the Realm helper passed in here. getAppTokenFromCgp reads
 * the cached JWT and only goes to the network through refreshRemoteJwtToken, which writes each
 * received token back through saveAppToken so later calls can reuse it. The Salesforce path reads
 * the token from Realm and, when forced, sends it through refreshAuthProviderToken, whose error
 * handler reports invalid grants to Firebase.
 */
package com.galvitia.cgp.data.logic

import android.content.Context

import com.androidnetworking.error.ANError
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.prefs.SecureTokenManager
import com.galvitia.cgp.data.local.realm.RealmHelperCommon
import com.galvitia.cgp.data.model.api.request.JwtTokenRequest
import com.galvitia.cgp.data.model.db.JwtToken
import com.galvitia.cgp.data.model.db.SalesForceToken
import com.galvitia.cgp.data.remote.Auth0DataSource
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.FirebaseEventUtils

import io.reactivex.Observable

import javax.inject.Inject

import org.json.JSONObject

class AuthProviderLogicImpl @Inject constructor(
        val mContext : Context,
        val realmDataSource: RealmHelperCommon,
        preferencesHelperMain: PreferencesHelper,
        secureTokenManager: SecureTokenManager,
        auth0DataSource: Auth0DataSource
):
        AuthProviderLogic(preferencesHelperMain, secureTokenManager, auth0DataSource) {

    override fun getAppTokenFromCgp(forceRefreshAuthProviderToken: Boolean): Observable<JwtToken> {
        val storedToken = secureTokenManager.getAppToken()
        // The cache is skipped when a refresh is forced, when nothing is stored or when the stored
        // token fails isValid(); for example, force=false with a valid stored token emits it
        // without any request.
        return if (!forceRefreshAuthProviderToken && storedToken != null && storedToken.isValid()) Observable.just(storedToken)
        else refreshRemoteJwtToken(forceRefreshAuthProviderToken)
    }

    override fun refreshRemoteJwtToken(forceRefreshAuthProviderToken: Boolean): Observable<JwtToken> {
        return auth0DataSource.getAppToken(JwtTokenRequest()).doOnNext { saveAppToken(it) }
    }

    override fun saveAppToken(token: JwtToken) {
        secureTokenManager.saveAppToken(token)
    }

    fun getOrRefreshAuthToken(forceRefreshAuthProviderToken: Boolean): Observable<SalesForceToken> {
        // Uses the stored token, refreshing it first when asked to
        return realmDataSource.salesForceToken
                .flatMap { token ->
                    if (forceRefreshAuthProviderToken) refreshAuthProviderToken(token) else Observable.just(token)
                }
                .doOnNext { }
    }

    internal fun refreshAuthProviderToken(oldSFToken: SalesForceToken): Observable<SalesForceToken> {
        return Observable.just(oldSFToken)
                .map { _ -> oldSFToken }
                .doOnNext { }
                .doOnError { e ->
                    BrcLog.e(ConstantCommon.TAG_REFRESH_TOKEN_LOG, "UserConnectionLogic ------------- refreshSalesforceTokenSync Error ")
                    e.printStackTrace()
                    // Only a 400 response is inspected; other errors are just logged, and
                    // doOnError still passes every error on downstream.
                    if (e is ANError && e.response != null && e.response.code == 400) {
                        BrcLog.e(ConstantCommon.TAG_REFRESH_TOKEN_LOG, "get 400 SF response with body: ${e.errorBody}")
                        val jsonBody = JSONObject(e.errorBody)
                        // The Firebase event carries the error's message and a null instance URL,
                        // and is sent only when the JSON body's error field equals invalid_grant.
                        if (jsonBody.getString("error") == "invalid_grant") {
                            FirebaseEventUtils().sendFireBaseCustomEvent(
                                    mContext,
                                    "refresh_SFToken_fail",
                                    null,
                                    e.message
                            )
                        }
                    }

                }
    }
}
