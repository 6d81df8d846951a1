/*
 * Gathers the app's hosts, versioned base URLs, header names and values, and relative path
 * templates for the content, order and scan calls. Constants without a scheme are paths to be
 * resolved against one of the base URL functions. Segments in braces are placeholders that the
 * caller fills before the request. getEndPointFastFoodWebView is the only function that builds a
 * URL from its arguments; every other function returns a fixed string.
 */
package com.galvitia.cgp.data.remote

import com.galvitia.cgp.settings.generated.SettingsEnv
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.ObfuscateUtils

class ApiEndPoints {
    companion object {
        /**
         * Secure headers, de-obfuscated from the generated settings
         */
        val SECURE_HEADERS = ObfuscateUtils.deObfuscateMap(SettingsEnv.secureHeaders())
        /**
         * It holds the same string that getLocalizedAPIURLV1 returns.
         */
        val ENDPOINT: String = "https://apps.movies.example/api/v1/"
        /**
         * The four %s slots are filled in order by String.format. For example,
         * format(USER_AGENT_FORMAT, "App", "2.1", "Android", "14") gives "App/2.1 (Android; 14)".
         */
        val USER_AGENT_FORMAT: String = "%s/%s (%s; %s)"

        val SCAN_SIGNATURE_KEY: String = "HTTP-X-GOOGLE-APP-TRACKING"
        val USER_AGENT_KEY: String = "USER-AGENT"
        val ACCEPT_KEY: String = "Accept"
        val ACCEPT_VALUE: String = "application/json"
        val CONTENT_TYPE_VALUE: String = "application/json; charset=utf-8"
        val CHALLENGE_RESPONSE_KEY: String = "x-cgp-challenge-response"

        // api/order/e-carte/all
        const val ENDPOINT_ALL_ECARDS: String = "api/order/e-carte/all"
        const val ENDPOINT_ECARDS: String = "ecards"
        const val ENDPOINT_PAY_JWT: String = "jwt/"
        // api/app/compte/ebillet
        const val ENDPOINT_COMPTE_EBILLET: String = "api/app/compte/ebillet"
        /**
         * {orderToken} must be replaced before use; ENDPOINT_COMPTE_EBILLET, above, has no
         * placeholder.
         */
        const val ENDPOINT_EBILLET: String = "api/app/compte/{orderToken}/ebillet"
        // /api/google/{language}/eventTicket/{ebilletId}
        const val ENDPOINT_EBILLET_TO_PAY_JWT: String = "/api/google/{language}/eventTicket/{ebilletId}"

        /**
         * Both {orderRef} and {email} must be substituted, so the email address ends up as a path
         * segment.
         */
        const val ENDPOINT_SALESFORCE_CANCEL_EBILLET: String = "api/app/ebillet/{orderRef}/email/{email}/cancel"

        // api/app/webview/confirmation
        const val ENDPOINT_WEBVIEW_CONFIRMATION_URL_TUNNEL = "api/app/webview/confirmation"

        /**
         * This is the prefix of the confirmation path and the "cs" webview path.
         */
        const val ENDPOINT_SALESFORCE_URL_TUNNEL = "api/app/webview"

        // "api/app/webview/cs"
        const val ENDPOINT_SALESFORCE_URL_TUNNEL_CLICK_SERVE: String = "api/app/webview/cs"

        fun getEndPointFastFoodWebView(language: String, orderRef: String, idCinema: String? = null): String {
            // Only null falls back to the default cinema id. An empty string passes through
            // unchanged and leaves an empty segment in the URL.
            val idCinemaInFastFood = idCinema ?: ConstantCommon.CINEMA_ID_DEFAULT_FASTFOOD
            // The values are inserted without encoding. For example, ("fr", "A12", "7") gives
            // ".../fr/inseatexperience/7/A12".
            return "https://s.movies.example/$language/inseatexperience/$idCinemaInFastFood/$orderRef"
        }

        /**
         * Base urls
         */
        fun getLocalizedAPICatalogWeb(): String {
            // It takes no argument and returns a fixed host path, so nothing that depends on the
            // locale is inserted.
            return "https://www.movies.example/api/"
        }

        /**
         * The versioned functions below share one host and differ only in the "vN/" segment.
         */
        fun getLocalizedAPIURLV1(): String {
            return "https://apps.movies.example/api/v1/"
        }

        fun getLocalizedAPIURLV2(): String {
            return "https://apps.movies.example/api/v2/"
        }

        fun getLocalizedAPIURLV3(): String {
            return "https://apps.movies.example/api/v3/"
        }

        fun getLocalizedAPIURLV4(): String {
            return "https://apps.movies.example/api/v4/"
        }

        fun getLocalizedAPIURLV5(): String {
            return "https://apps.movies.example/api/v5/"
        }

        fun getLocalizedTunnelUrlLocalized(): String {
            return "https://s.movies.example/"
        }

        /**
         * This is the tunnel host with a "v3/" segment, unlike the unversioned tunnel base above.
         */
        fun getLocalizedTunnelUrlV3Localized(): String {
            return "https://s.movies.example/v3/"
        }

        // "api/app/compte/recommandations"
        const val ENDPOINT_USER_RECOMMANDATIONS = "api/app/compte/recommandations"
        /**
         * The gpxp templates all need {idTechno} replaced; the cinema variant also needs
         * {idCinema}.
         */
        const val ENDPOINT_GPXP_SHOWS = "gpxp/{idTechno}/shows"

        // gpxp
        const val ENDPOINT_GPXP = "gpxp"
        // gpxp/{idTechno}/{idCinema}/shows
        const val ENDPOINT_GPXP_CINEMA_SHOWS = "gpxp/{idTechno}/{idCinema}/shows"
        /**
         * The format expected for {date} is not set here and is left to the caller.
         */
        const val ENDPOINT_GPXP_SHOW_TIMES = "gpxp/{idTechno}/showtimes/{date}"
        const val ENDPOINT_GPXP_HIGHLIGHTED = "gpxp/{idTechno}/highlighted"
        const val ENDPOINT_EXTERNAL_SHOWS = "show/external/{externalId}"

        const val ENDPOINT_SHOW_BY_ID = "show/{idShow}"
        // show/{showId}/similar
        const val ENDPOINT_SHOW_SIMILAR = "show/{showId}/similar"
        const val ENDPOINT_HOT_SHOW = "show/{idShow}/hot"
        /**
         * This is an alias, so changing ENDPOINT_HOT_SHOW changes both paths.
         */
        const val ENDPOINT_HOT_SHOW_V2 = ENDPOINT_HOT_SHOW

        // "news"
        const val ENDPOINT_NEWS = "news"

        // "alerts"
        const val ENDPOINT_ALERTS = "alerts"

        // content-ratings
        const val ENDPOINT_CONTENT_RATING = "content-ratings"
        // tags
        const val ENDPOINT_TAGS = "tags"

        // "cinemas"
        const val ENDPOINT_CINEMAS = "cinemas"

        /**
         * The cinema templates need {idCinema} replaced; the showtimes one also needs {date}.
         */
        const val ENDPOINT_CINEMA_SHOWS = "cinema/{idCinema}/shows"
        const val ENDPOINT_SHOW_TIMES = "cinema/{idCinema}/showtimes/{date}"
        const val ENDPOINT_CINEMA_DETAIL = "cinema/{idCinema}/details"

        // "shows"
        const val ENDPOINT_SHOWS = "shows"
        // versions
        const val ENDPOINT_VERSIONS = "versions"
        // settings
        const val ENDPOINT_SETTINGS = "settings"
        /**
         * {showId} here and {idShow} in the show paths above are different placeholder names, so
         * each must be substituted under its own name.
         */
        const val ENDPOINT_SHOW_CINEMAS = "show/{showId}/cinemas"
        // client/feelings
        const val ENDPOINT_FEELINGS = "client/feelings"
        // client/shows
        const val ENDPOINT_FEELING_SHOWS = "client/shows"
        /**
         * {showId} must be replaced with the target show before the feeling is sent.
         */
        const val ENDPOINT_SET_FEELING_SHOW = "client/show/{showId}/feeling"

        const val ENDPOINT_SEARCH = "search/full"
        // home/highlighted
        const val ENDPOINT_HOME_HIGHLIGHTED = "home/highlighted"
        // home/current
        const val ENDPOINT_HOME_CURRENT_FILM = "home/current"
        // home/featuring
        const val ENDPOINT_HOME_FEATURING = "home/featuring"

        // "api/app/scan"
        const val ENDPOINT_SCAN = "api/app/scan"
    }
}
