/*
 * Holds shared values in a companion object: location mode codes, a preferences file name, a map
 * point and zoom level, a date pattern, modal and suggestion codes, and an ads duration.
 */
package com.galvitia.cgp.utils

import com.google.android.gms.maps.model.LatLng

class CPGConstants {
    companion object {

        // Géolocalisation
        const val LAUNCHING_LOCATION = 1
        const val CALLBACK_LOCATION = 4
        const val MANUAL_LOCATION = 3
        const val PREF_NAME = "cpg_prefs"

        /**
         * Not const because LatLng is an object created when the class initializes, not a
         * compile-time value.
         */
        val GEOBOUNDS_MAP = LatLng(36.806389, 10.181667)

        const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"

        const val ANDROID_OS = "android"

        const val TAG_WEB_VIEW_TUNNEL = "TunnelWebView"

        val WS_HEADER: CharArray = charArrayOf()

        val WS_HEADER_ACCESS: CharArray = charArrayOf()

        // Choix mappy
        const val MODAL_WARNING = 1
        const val MODAL_MAPPY = 2
        const val ALL_CINEMAS = -1

        // Référence suggest
        const val SUGGESTION_AROUND_ME = -1
        const val SUGGESTION_CINEMA_FAVORIS = -2
        const val SUGGESTION_CINEMA = -3
        const val SUGGESTION_CINEMA_CITY = -4
        const val SUGGESTION_MAPPY = -5

        const val ZOOM_MAPPY = 6.0

        /**
         * Passed to CgpKeys.getKeyScan when the scan signature is built.
         */
        val SCAN_SALT: CharArray = charArrayOf()

        const val ADS_TIME = 15

    }
}
