/*
 * Stores the app's JwtToken as Gson JSON under one key in a private preferences file separate from
 * PreferencesHelper's, and parses it back into a new object on each read.
 */
package com.galvitia.cgp.data.local.prefs

import android.content.Context
import com.galvitia.cgp.data.model.db.JwtToken
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the app token apart from the other settings, in its own private file.
 */
@Singleton
class SecureTokenManager @Inject constructor(context: Context) {

    private val mPrefs = context.getSharedPreferences("cpg_secure_tokens", Context.MODE_PRIVATE)

    fun saveAppToken(token: JwtToken) = mPrefs.edit().putString(PREF_APP_TOKEN, Gson().toJson(token)).apply()

    /**
     * Null when nothing has been saved yet.
     */
    fun getAppToken(): JwtToken? =
        mPrefs.getString(PREF_APP_TOKEN, null)?.let { Gson().fromJson(it, JwtToken::class.java) }

    companion object {
        private const val PREF_APP_TOKEN = "PREF_APP_TOKEN"
    }
}
