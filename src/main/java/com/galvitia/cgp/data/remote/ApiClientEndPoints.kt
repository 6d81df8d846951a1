/*
 * Holds the path strings for the account, login, token and preference calls. Some are bare
 * relative paths, some are full URLs that already include the host, and most contain a {language}
 * placeholder that the caller must replace before the request is sent. ApiClientEndPointsCommon
 * joins the relative account paths to a base chosen by provider.
 */
package com.galvitia.cgp.data.remote

class ApiClientEndPoints {
    companion object {
        const val ENDPOINT_SALESFORCE_JWT_TOKEN = "oauth/api/jwt/token"

        const val ENDPOINT_GET_EBILLET = "/api/customer/ebillet"
        /**
         * This is already an absolute URL, so it is used as it stands and not joined to a base.
         */
        const val ENDPOINT_LOGIN = "https://c.movies.example/api/{language}/login"

        const val ENDPOINT_REFRESH_JWT = "https://c.movies.example/api/{language}/refresh-authentication"

        /**
         * Unlike its neighbours it has no "api/{language}/" prefix. getUserAdvantages joins it to
         * "api/v1/", which gives "api/v1/accounts/me/advantages".
         */
        const val ENDPOINT_USER_ADVANTAGES = "accounts/me/advantages"

        const val ENDPOINT_USER_ACCOUNT = "api/{language}/accounts/me"
        const val ENDPOINT_USER_CARDS = "api/{language}/accounts/me/cards"
        const val ENDPOINT_USER_PREPAIDS = "api/{language}/accounts/me/prepaids"
        const val ENDPOINT_USER_VOUCHERS = "api/{language}/accounts/me/vouchers"
        const val ENDPOINT_USER_NOTIFICATIONS = "api/{language}/accounts/me/notifications"
        const val ENDPOINT_USER_CINEMAS = "api/{language}/accounts/me/cinemas"
        const val ENDPOINT_USER_MOVIE_TO_NOTE = "api/{language}/accounts/me/movieToNote"
        const val ENDPOINT_USER_IGNORE_MOVIE = "api/{language}/accounts/me/ignoreMovie"
        const val ENDPOINT_DELETE_CREDIT_CARD = "api/{language}/accounts/me/cards/cb"
        // Loyality
        const val ENDPOINT_ACTIVATE_LOYALITY = "api/{language}/accounts/me/activateLoyalty"

        /**
         * There is no "me" segment here. Only the Auth0 branch of patchUserPrepays reads this
         * path; the other branch uses ENDPOINT_USER_PREPAIDS.
         */
        const val ENDPOINT_PATCH_USER_PREPAIDS = "api/{language}/accounts/prepaids"
        // Newsletter
        const val ENDPOINT_PATCH_NEWSLETTERS = "https://c.movies.example/api/{language}/accounts/me/newsletters"
        // Preferences
        const val ENDPOINT_PREFERENCES = "https://c.movies.example/api/{language}/preferences"
    }
}
