/*
 * Holds the shared parameter keys and numeric card-type indexes in a companion object. The class
 * itself has no other members.
 */
package com.galvitia.cgp.ui.adapter

class MyCardAdapter {
    companion object {
        var PARAM_ID_CARD = "param-id-card"
        var PARAM_TYPE_CARD = "PARAM_TYPE_CARD"

        const val TYPE_FID_INDEX = 1
        const val TYPE_PRO_INDEX = 2
        const val TYPE_IPN_INDEX = 3
        const val TYPE_IPL_INDEX = 4
        const val TYPE_CINEPASS_INDEX = 5
        const val TYPE_CB_INDEX = 6
        const val TYPE_ACCOUNT_PATHE = 7
        const val TYPE_PATHE_PASS_INDEX = 8
        const val TYPE_DEFAULT_INDEX = -1
    }
}
