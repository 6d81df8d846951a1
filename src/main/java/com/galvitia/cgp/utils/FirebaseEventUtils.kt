/*
 * Builds analytics events and logs them with FirebaseAnalytics. Each public send method makes a
 * fresh Bundle, stamps it through addCommonInfo with a timestamp and the OS release, adds its own
 * optional parameters, then logs it under a fixed or caller-given event name. No state is kept
 * between calls; the companion only holds event names and parameter keys.
 */
package com.galvitia.cgp.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date

class FirebaseEventUtils {

    companion object {

        const val PARAM_MESSAGE = "message"
        const val PARAM_CODE = "code"
        const val PARAM_URL = "url"
        const val LOG_ERROR_CODE_EVENT = "log_code_error"
        const val NO_CONNECTION_EVENT = "log_no_connection"
        const val PLAY_TRAILER_EVENT = "log_s3_trailer"
        const val PARAM_NAME_TITLE = "name"
        const val PARAM_PLAYED = "played"
        const val PARAM_DURATION = "duration"
    }

    /**
     * Logs under the caller's eventName. The instanceUrl and reason keys are added only when
     * non-null, so a call with both null sends only the common fields.
     */
    fun sendFireBaseCustomEvent(mContext: Context, eventName: String, instanceURL: String?, reason: String?) {
        val params = Bundle()
        addCommonInfo(params)

        if (instanceURL != null) {
            params.putString("instanceUrl", instanceURL)
        }
        if (reason != null) {
            params.putString("reason", reason)
        }
        FirebaseAnalytics.getInstance(mContext).logEvent(eventName, params)
    }

    /**
     * Send an Http error code event
     * */
    fun sendFireBaseLogErrorCode(mContext: Context, instanceURL: String?, code: Int, reason: String?) {
        val params = Bundle()
        addCommonInfo(params)
        // Add URL
        if (instanceURL != null) {
            params.putString(PARAM_URL, instanceURL)
        }
        //Add Error message
        if (reason != null) {
            // The code goes in only together with a non-null reason; with a null reason the event
            // carries just the URL, if any, and the common fields.
            params.putInt(PARAM_CODE, code)
            params.putString(PARAM_MESSAGE, reason)
        }

        FirebaseAnalytics.getInstance(mContext).logEvent(LOG_ERROR_CODE_EVENT, params)

    }

    /**
     * If there is No internet connection
     * */
    fun sendFireBaseNoInternet(mContext: Context, url: String?) {
        val params = Bundle()
        addCommonInfo(params)
        if (url != null) {
            params.putString(PARAM_URL, url)
        }

        FirebaseAnalytics.getInstance(mContext).logEvent(NO_CONNECTION_EVENT, params)

    }

    /**
     * Every argument but the context is optional. Name, played and duration are written only when
     * url is non-null, as strings, so true and 90 become "true" and "90". With a null url the
     * event still fires with just the common fields.
     */
    fun sendLogPlayTrailer(mContext: Context, name: String? = null, played: Boolean = false, duration: Int = 0, url: String? = null) {
        val params = Bundle()
        addCommonInfo(params)
        if (url != null) {
            params.putString(PARAM_NAME_TITLE, name)
            params.putString(PARAM_PLAYED, played.toString())
            params.putString(PARAM_DURATION, duration.toString())
            params.putString(PARAM_URL, url)
        }
        FirebaseAnalytics.getInstance(mContext).logEvent(PLAY_TRAILER_EVENT, params)
    }

    /**
     * Runs first in every send method, so a later put with the same key would replace these
     * values.
     */
    private fun addCommonInfo(params: Bundle) {
        // Add timestamp
        params.putString("timestamp", DateUtils.formatDateEvent(Date()))

        // Add OS info
        params.putString("os", "Android ${Build.VERSION.RELEASE} ")

    }
}
