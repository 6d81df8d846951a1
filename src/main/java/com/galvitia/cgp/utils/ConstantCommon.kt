/*
 * Groups app-wide values and region checks in a companion object: tag strings, lifecycle running
 * modes, default identifiers and counts, a start timestamp, a mutable tab flag, and country
 * predicates.
 */
package com.galvitia.cgp.utils

class ConstantCommon {

    companion object {

        const val KEY_SECU_FILESTORE = "androiddevkey"

        const val RUNNING_IN_CREATE = 1
        const val RUNNING_IN_RESUME = 2
        const val RUNNING_ONLY_IN_RESUME = 3

        const val CINEMA_ID_DEFAULT_FASTFOOD = "3166"
        /**
         * 60 minutes × 60 seconds × 1000 ms = 3600000.
         */
        const val ONE_HOUR_IN_MILISECONDS = 3600000

        const val GET_FROM_GOOGLE = -6

        const val DEFAULT_CINEMA_NUMBER = 5

        // Airship
        const val AIRSHIP_NOTIF_ACTIVE = 3

        /**
         * Mutable shared state that any caller can change, kept for as long as the class stays
         * loaded.
         */
        var isFavoriteCinemaTab = false

        const val TAG_AUTH0 = "Auth0"
        const val TAG_CINEMA_DETAIL = "cinemaDetail"
        const val DEFAULT_DOMINANT_COLOR_FILMS = ""
        const val DEFAULT_DOMINANT_COLOR_FILM_DETAIL = ""

        // WebView
        const val TAG_WEB_VIEW_BLOCKED = "no-escape-WebView"
        const val TAG_WEB_VIEW_TUNNEL = "TunnelWebView"
        const val TAG_REFRESH_TOKEN_LOG = "RefreshToken"

        /**
         * Read once when the companion object initializes, so it marks first access to this class;
         * elapsed time is the current time minus this value.
         */
        val STARTING_APP = System.currentTimeMillis()
        val TIME_STARTING_TAG = "Displayed Duration"


            fun isFR() : Boolean {
                return false
            }

            fun isBE() : Boolean {
                return false
            }

            fun isNL() : Boolean {
                return false
            }

            /**
             * Returns its own constant and does not call isFR or isNL.
             */
            fun isFROrNL() : Boolean {
                return false
            }

            fun isCH() : Boolean {
                return false
            }

            fun isMA() : Boolean {
                return false
            }

            fun isSN() : Boolean {
                return false
            }

            fun isCI() : Boolean {
                return false
            }

            /**
             * isTN is the only region check that returns true.
             */
            fun isTN() : Boolean {
                return true
            }

            /**
             * Returns false, because isSN, isMA and isCI each return false.
             */
            fun isNotDependsOnGeo() : Boolean {
                return isSN() || isMA() || isCI()
            }
    }
}
