/*
 * Declares the sign-in and token operations. They cover login with a ConnectionRequest from an
 * Activity and access to the stored ConnectionToken. They also cover a blocking remote refresh
 * that can be forced, an expiry check, logout by LogoutMode and a Firebase custom event with
 * optional instance URL and reason.
 */
package com.galvitia.cgp.data.logic

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.data.model.ConnectionRequest
import com.galvitia.cgp.data.model.ConnectionToken

interface UserConnectionLogic {
    fun getJWTToken(): ConnectionToken

    fun getLocalToken(): ConnectionToken?

    fun saveLocalToken(token: ConnectionToken)

    fun deleteLocalToken()

    fun getRemoteTokenSync(forceRefreshJWT: Boolean): ConnectionToken

    fun loginInter(connectionRequest: ConnectionRequest, activity: Activity, supportFragmentManager: FragmentManager)


    fun logout(logoutMode: LogoutMode)

    fun jwtIsValid(token: ConnectionToken): Boolean

    fun sendFireBaseCustomEvent(
        eventName: String,
        instanceURL: String?,
        reason: String?
    )
}
