/*
 * Tunnel request payload whose secondary constructors set o to "android" and v to the app version
 * name.
 */
package com.galvitia.cgp.data.model.api.request

import com.galvitia.cgp.BuildConfig
import com.galvitia.cgp.data.model.db.Ecard

class CpgTunnelRequest(
        var i: String,
        var car: String,
        var l: String? = null,
        var c: String,
        var v: String ,
        var o: String
) {
    /**
     * The program goes into i, car is fixed to "0", and the email into l.
     */
    constructor(prog: String, email: String?, codePostal: String)
            : this(prog, "0", email, codePostal, BuildConfig.VERSION_NAME, "android") {
    }

    constructor(ecarte: Ecard)
                            : this(ecarte.id) {}

    /**
     * Only car takes the given value, while i, l and c are empty strings.
     */
    constructor(ecarte: String)
            : this("", ecarte, "", "", BuildConfig.VERSION_NAME, "android") {}
}
