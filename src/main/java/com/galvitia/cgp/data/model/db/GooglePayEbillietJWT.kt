package com.galvitia.cgp.data.model.db

/** The signed pass that adds an e-ticket to Google Wallet. */
class GooglePayEbillietJWT(
    var jwt: String? = null
)
