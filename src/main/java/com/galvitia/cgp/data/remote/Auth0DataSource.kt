/*
 * Sends one POST that trades a token request for a JwtToken and exposes the reply as an
 * Observable.
 */
package com.galvitia.cgp.data.remote

import com.galvitia.cgp.data.model.api.request.JwtTokenRequest
import com.galvitia.cgp.data.model.db.JwtToken
import com.google.gson.Gson
import com.rx2androidnetworking.Rx2AndroidNetworking
import io.reactivex.Observable
import org.json.JSONObject
import javax.inject.Inject

/**
 * The auth provider's calls.
 */
class Auth0DataSource @Inject constructor() {

    /**
     * The request is turned into a JSON string by Gson, then into a JSONObject for the body; the
     * fixed host is joined to the endpoint path, and the networking library parses the reply into
     * JwtToken.
     */
    fun getAppToken(request: JwtTokenRequest): Observable<JwtToken> =
        Rx2AndroidNetworking.post("https://c.movies.example/" + ApiClientEndPoints.ENDPOINT_SALESFORCE_JWT_TOKEN)
            .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
            .addHeaders(ApiEndPoints.SECURE_HEADERS)
            .addJSONObjectBody(JSONObject(Gson().toJson(request)))
            .setContentType(ApiEndPoints.CONTENT_TYPE_VALUE)
            .build()
            .getObjectObservable(JwtToken::class.java)
}
