/*
 * An OkHttp interceptor that signs each request passing through it with the stored JWT bearer from
 * UserConnectionLogic. It replaces any Authorization header already on the request. When
 * httpLogLevel is HIGH, it also logs whether the token is empty and its expiry value, never the
 * token itself. It never refreshes the token on its own.
 */
package com.galvitia.cgp.data.interceptor

import android.util.Log

import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.data.logic.UserConnectionLogic

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor @Inject
constructor(
    private val mUserConnectionLogic: UserConnectionLogic
) : Interceptor {

    val TAG = "SFLOGIN"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        Log.d(TAG, "AuthInterceptor: Handling JWT Token for " + chain.request().url)

        // The token is read before the lock is taken, so the request uses whatever token was
        // stored at this moment.
        val currentJwt = mUserConnectionLogic.getJWTToken()
        if (CPGApplication.httpLogLevel == CPGApplication.HIGH_HTTP_LOG_LEVEL) {
            val logMessage = StringBuilder()
            logMessage.append(" \n ------------------------------------------------------------------------ \n ")
            logMessage.append("Current Token Infos AuthInterceptor:  \n")
            logMessage.append("Token is not empty = " + (currentJwt.access_token.length > 0)+ " \n")
            logMessage.append("getBearer() is not empty = " + (currentJwt.getBearer().length > 0) + " \n")
            logMessage.append("expires_in = " + currentJwt.expires_in + " \n")
            logMessage.append(" ------------------------------------------------------------------------ \n ")
            Log.d(TAG, logMessage.toString())
        }

        //We add the token to the request and then proceed.
        synchronized(this) {

            return chain.proceed(signWithToken(chain.request(), currentJwt.getBearer()))
        }
    }

    // Removing the header first leaves exactly one Authorization header, even when the request
    // arrived with several.
    private fun signWithToken(request: Request, token: String = ""): Request {
        return request.newBuilder().run {
            removeHeader("Authorization")
            addHeader("Authorization", token)
            build()

        }
    }
}
