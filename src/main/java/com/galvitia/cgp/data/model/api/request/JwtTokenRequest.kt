package com.galvitia.cgp.data.model.api.request

/**
 * The defaults match the platform and version hard-coded in the other request types.
 */
class JwtTokenRequest(
        var typeApplication: String = "android",
        var version: String = "9.9.1"
){}
