/*
 * An OkHttp Authenticator, which OkHttp calls when a response demands authentication. It retries
 * only requests that carried a Bearer Authorization header, and only while a non-empty token is
 * stored; returning null hands the failed response back to the caller. Inside a lock it reads the
 * token again: if nobody changed it, it fetches a new one synchronously, and otherwise it reuses
 * the token another thread already obtained.
 */
package com.galvitia.cgp.data.interceptor

import android.util.Log

import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.ConnectionToken

import javax.inject.Inject

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AccessTokenAuthenticator @Inject
constructor(
    private val mUserConnectionLogic: UserConnectionLogic
) : Authenticator {


    override fun authenticate(route: Route?, response: Response): Request? {
        // We need to have a token in order to refresh it.
        val currentToken = mUserConnectionLogic.getJWTToken()
        logTokenInfos(currentToken, 1)

        return if (isRequestWithAccessToken(response) && !currentToken.getBearer().isEmpty())
            // The lock makes concurrent rejected requests refresh one at a time. Threads that were
            // waiting see a changed token and skip the extra remote call.
            synchronized(this) {
                val newTokenAfterSynchronize = mUserConnectionLogic.getJWTToken()
                logTokenInfos(newTokenAfterSynchronize, 2)

                if (currentToken.getBearer() == newTokenAfterSynchronize.getBearer()) {
                    // This is a blocking network call made on the OkHttp thread that is handling
                    // the failed response.
                    val refreshedToken = mUserConnectionLogic.getRemoteTokenSync(true)
                    logTokenInfos(refreshedToken, 3)
                    // The header value is getBearer() as returned, and a later rejection of this
                    // retried request is judged by isRequestWithAccessToken on that same value.
                    newRequestWithAccessToken(response.request, refreshedToken.getBearer())
                } else {
                    newRequestWithAccessToken(
                        response.request,
                        newTokenAfterSynchronize.getBearer()
                    )
                }
            }
        else {
            null
        }
    }


    private fun logTokenInfos(accessToken: ConnectionToken, step: Int) {
        // Only the emptiness of the token is logged, never its value.
        if (CPGApplication.httpLogLevel == CPGApplication.HIGH_HTTP_LOG_LEVEL) {
            val logMessage = StringBuilder()
            logMessage.append(" \n ------------------------------------------------------------------------ \n ")
            logMessage.append("Current Token Infos " + step + " :  \n")
            logMessage.append("Token is not empty = " + (accessToken.access_token.length > 0) + " \n")
            logMessage.append("getBearer() is not empty = " + (accessToken.getBearer().length > 0) + " \n")
            logMessage.append("expires_in = " + accessToken.expires_in + " \n")
            logMessage.append(" ------------------------------------------------------------------------ \n ")
            Log.d("SFLOGIN", logMessage.toString())
        }
    }

    // With no Authorization header, or one using another scheme, this returns false and
    // authenticate gives up with null.
    private fun isRequestWithAccessToken(response: Response): Boolean {
        val header = response.request.header("Authorization")
        return header != null && header.startsWith("Bearer")
    }

    private fun newRequestWithAccessToken(request: Request, accessToken: String): Request {

        // header() replaces any existing Authorization value instead of adding a second one.
        return request.newBuilder()
            .header("Authorization", accessToken)
            .build()
    }
}
