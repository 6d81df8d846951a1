/*
 * Builds account endpoint strings from two parts: a base chosen by a nullable isAuth0 flag, and a
 * path from ApiClientEndPoints. Only true selects the Auth0 branch, so false and null give the
 * same result. The Auth0 branch yields relative "api/v1/..." strings and the other branch yields
 * absolute URLs. patchUserPrepays and getScanEndPoint do not use the shared base helper; each
 * chooses its own host and path for every branch. Any {language} placeholder is left in the result
 * for the caller to replace.
 */
package com.galvitia.cgp.data.remote

open class ApiClientEndPointsCommon {
    companion object {
        const val MID_AUTH0 = "api/v1/"
        /**
         * Only patchUserPrepays reads this prefix; the non-Auth0 branch of getServerProviderUrl
         * returns the bare host without it.
         */
        const val MID_SALESFORCE = "apiclient/"

        // Auth0 gets the relative "api/v1/" prefix, otherwise the absolute Salesforce host
        private fun getServerProviderUrl(isAuth0: Boolean?): String {
            // Comparing true == isAuth0 avoids unwrapping the nullable. For example,
            // getUserCards(true) gives "api/v1/api/{language}/accounts/me/cards", while
            // getUserCards(null) gives the host followed by "api/{language}/accounts/me/cards".
            return if (true == isAuth0) {
                MID_AUTH0
            } else {
                "https://c.movies.example/"
            }
        }

        const val ENDPOINT_AUTH_URL: String = "api/v1/authUrl"

        fun getUserAccount(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_ACCOUNT

        fun getUserCards(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_CARDS

        fun getUserPrepays(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_PREPAIDS

        /**
         * Both branches return an absolute URL on the same host. The Auth0 branch appends the path
         * without "me", and the other branch inserts "apiclient/" before the "me" prefix path.
         */
        fun patchUserPrepays(isAuth0: Boolean?): String {
            return if (true == isAuth0) {
                // api/{language}/accounts/prepaids
                "https://c.movies.example/" + ApiClientEndPoints.ENDPOINT_PATCH_USER_PREPAIDS
            } else {
                // apiclient/api/{language}/accounts/me/prepaids
                "https://c.movies.example/" + MID_SALESFORCE + ApiClientEndPoints.ENDPOINT_USER_PREPAIDS
            }
        }

        const val ENDPOINT_SCAN: String = "api/app/scan"

        /**
         * The flag decides only which constant is appended to the host: ApiEndPoints.ENDPOINT_SCAN
         * for Auth0, or this class's own ENDPOINT_SCAN otherwise.
         */
        fun getScanEndPoint(isAuth0: Boolean?): String {
            return if (true == isAuth0) {
                // Auth
                "https://c.movies.example/" + ApiEndPoints.ENDPOINT_SCAN
            } else {
                // Salesforce
                "https://c.movies.example/" + ENDPOINT_SCAN
            }
        }

        fun getUserVouchers(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_VOUCHERS

        fun getUserNotifications(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_NOTIFICATIONS

        fun getUserCinemas(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_CINEMAS

        fun getUserMovieNote(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_MOVIE_TO_NOTE

        fun getUserIgnoreMovie(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_USER_IGNORE_MOVIE

        fun getUserDeleteCreditCard(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_DELETE_CREDIT_CARD

        fun getUserActiveLoyality(isAuth0: Boolean?) =
            getServerProviderUrl(isAuth0) + ApiClientEndPoints.ENDPOINT_ACTIVATE_LOYALITY

        /**
         * It takes no flag and always uses the Auth0 base.
         */
        fun getUserAdvantages() =
            getServerProviderUrl(true) + ApiClientEndPoints.ENDPOINT_USER_ADVANTAGES
    }
}
