/*
 * Tunnel request payload whose secondary constructor fixes the cinema id and platform.
 */
package com.galvitia.cgp.data.model.api.request

import com.galvitia.cgp.BuildConfig

class PatheFriendsTunnelRequest(
        var cinemaIdPatheFriends: String = "MOS",///Id du cinema pour le PF
        var l: String ?= null,
        var c: String ?=null,
        var o: String ?=null,
        var v: String ?=null,
        var lang: String
) {
    /**
     * Maps email to l, postal code to c and the build version name to v.
     */
    constructor(email: String?, codePostal: String?, lang: String)
            : this("MOS", email, codePostal, "android", BuildConfig.VERSION_NAME, lang) {
    }
}
