/*
 * Reads and writes single values in one private SharedPreferences file whose name comes from the
 * injector, each under its own constant key from the companion. Every write goes through edit()
 * and apply(), so later reads see it at once while the disk write happens in the background.
 * Getters fall back to fixed defaults (0, false, null or an empty list) when a key was never
 * written, and the delete methods clear session values one key at a time.
 */
package com.galvitia.cgp.data.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.di.qualifiers.PreferenceInfo
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's settings and session values, in its private preferences file.
 */
@Singleton
class PreferencesHelper @Inject constructor(context: Context, @PreferenceInfo prefFileName: String) {

    private val mPrefs: SharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    fun deleteJwt() = remove(PREF_JWT)

    fun deleteInstanceUrl() = remove(PREF_INSTANCE_URL)

    fun deleteUserId() = remove(PREF_USER_ID)

    fun deleteAuthToken() = remove(PREF_AUTH_TOKEN)

    /**
     * Intention and emotion filter indexes read back as 0 until first saved.
     */
    fun saveIndexFilterIntention(index: Int) = mPrefs.edit().putInt(PREF_INDEX_FILTER_INTENTION, index).apply()

    fun saveIndexFilterEmotion(index: Int) = mPrefs.edit().putInt(PREF_INDEX_FILTER_EMOTION, index).apply()

    fun getIndexFilterIntention(): Int = mPrefs.getInt(PREF_INDEX_FILTER_INTENTION, 0)

    fun getIndexFilterEmotion(): Int = mPrefs.getInt(PREF_INDEX_FILTER_EMOTION, 0)

    /**
     * The card name is appended to the prefix, so "home" gives key
     * "PREF_CONTEXT_CARD_CLOSED_home"; each card keeps its own flag, and only true is ever written
     * here.
     */
    fun isContextCardClosed(card: String): Boolean = mPrefs.getBoolean(PREF_CONTEXT_CARD_CLOSED + card, false)

    fun saveContextCardClosed(card: String) = mPrefs.edit().putBoolean(PREF_CONTEXT_CARD_CLOSED + card, true).apply()

    /**
     * Null until saveLanguage has run once.
     */
    fun getLanguage(): String? = mPrefs.getString(PREF_LANGUAGE, null)

    fun saveLanguage(language: String) = mPrefs.edit().putString(PREF_LANGUAGE, language).apply()

    fun getGetLocationFlag(): Boolean = mPrefs.getBoolean(PREF_GET_LOCATION, false)

    fun setGetLocationFlag(getLocation: Boolean) = mPrefs.edit().putBoolean(PREF_GET_LOCATION, getLocation).apply()

    fun getManualLocationFlag(): Boolean = mPrefs.getBoolean(PREF_MANUAL_LOCATION, false)

    fun setManualLocationFlag(isManualLocation: Boolean) = mPrefs.edit().putBoolean(PREF_MANUAL_LOCATION, isManualLocation).apply()

    /**
     * Latitude and longitude are saved under separate Float keys, not as one pair.
     */
    fun setManualLocationLatitude(latitude: Float) = mPrefs.edit().putFloat(PREF_MANUAL_LATITUDE, latitude).apply()

    fun setManualLocationLongitude(longitude: Float) = mPrefs.edit().putFloat(PREF_MANUAL_LONGITUDE, longitude).apply()

    fun getExistingFavoriteCinema(): Boolean = mPrefs.getBoolean(PREF_EXISTING_FAVORITE_CINEMA, false)

    /**
     * Stored as a Gson JSON array; with no saved value the default "[]" parses to an empty list.
     */
    fun getVersions(): List<Version> =
        Gson().fromJson(mPrefs.getString(PREF_VERSIONS, "[]"), Array<Version>::class.java).toList()

    fun saveVersions(versions: List<Version>) = mPrefs.edit().putString(PREF_VERSIONS, Gson().toJson(versions)).apply()
    fun saveHideScanSuccessBS(hide: Boolean) = mPrefs.edit().putBoolean(PREF_HIDE_SCAN_SUCCESS_BS, hide).apply()

    val hideScanSuccessBS: Boolean
        get() = mPrefs.getBoolean(PREF_HIDE_SCAN_SUCCESS_BS, false)

    /**
     * Shared by the delete methods; once a key is removed, later reads of it return their default.
     */
    private fun remove(key: String) = mPrefs.edit().remove(key).apply()

    companion object {
        // The connection token lives under the same key that CPGUserConnectionLogic writes.
        const val PREF_JWT = "PREF_JWT"
        const val PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN"
        const val PREF_INSTANCE_URL = "PREF_INSTANCE_URL"
        const val PREF_USER_ID = "PREF_USER_ID"
        const val PREF_INDEX_FILTER_INTENTION = "PREF_INDEX_FILTER_INTENTION"
        const val PREF_INDEX_FILTER_EMOTION = "PREF_INDEX_FILTER_EMOTION"
        const val PREF_LANGUAGE = "PREF_LANGUAGE"
        const val PREF_GET_LOCATION = "PREF_GET_LOCATION"
        const val PREF_MANUAL_LOCATION = "PREF_MANUAL_LOCATION"
        const val PREF_MANUAL_LATITUDE = "PREF_MANUAL_LATITUDE"
        const val PREF_MANUAL_LONGITUDE = "PREF_MANUAL_LONGITUDE"
        const val PREF_EXISTING_FAVORITE_CINEMA = "PREF_EXISTING_FAVORITE_CINEMA"
        const val PREF_VERSIONS = "PREF_VERSIONS"
        const val PREF_HIDE_SCAN_SUCCESS_BS = "PREF_HIDE_SCAN_SUCCESS_BS"
        // Ends with an underscore because it is a prefix joined with a card name, not a full key.
        const val PREF_CONTEXT_CARD_CLOSED = "PREF_CONTEXT_CARD_CLOSED_"
    }
}
