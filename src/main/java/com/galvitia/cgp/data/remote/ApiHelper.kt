package com.galvitia.cgp.data.remote

import android.content.Context
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.api.response.AuthUrlResponse
import com.galvitia.cgp.data.model.db.tunnel.UserAccountResponse
import com.galvitia.cgp.utils.CPGUtils
import com.rx2androidnetworking.Rx2AndroidNetworking
import io.reactivex.Observable
import okhttp3.OkHttpClient
import javax.inject.Inject

/**
 * The user's calls to the backend. They go through the app's client, which signs them with the
 * user's token and refreshes it on a 401.
 */
class ApiHelper @Inject constructor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val languageLogic: LanguageLogic
) {

    private fun get(url: String) = Rx2AndroidNetworking.get(url.replace("{language}", languageLogic.getLocalLanguage(context)))
        .addHeaders(ApiEndPoints.USER_AGENT_KEY, CPGUtils.generateUserAgent(context))
        .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
        .addHeaders(ApiEndPoints.SECURE_HEADERS)
        .setOkHttpClient(okHttpClient)

    fun getUserAccountApi(): Observable<UserAccountResponse> =
        get(ApiClientEndPointsCommon.getUserAccount(false)).build().getObjectObservable(UserAccountResponse::class.java)

    fun getAuthUrlApi(url: String): Observable<AuthUrlResponse> =
        get("https://c.movies.example/" + ApiClientEndPointsCommon.ENDPOINT_AUTH_URL)
            .addQueryParameter("url", url)
            .build().getObjectObservable(AuthUrlResponse::class.java)
}
