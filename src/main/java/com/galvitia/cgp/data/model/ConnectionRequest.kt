/*
 * Holds login credentials plus an optional session token, challenge and user agent.
 */
package com.galvitia.cgp.data.model

open class ConnectionRequest(
    var login: String = "",
    var password: String = "",
    var sessionToken : String ?=null,
    var challenge: String? = null,
    var UserAgent: String? = null
)
