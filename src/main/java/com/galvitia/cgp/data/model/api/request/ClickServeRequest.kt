package com.galvitia.cgp.data.model.api.request

import com.galvitia.cgp.BuildConfig

class ClickServeRequest(
        var cinemaId: String,
        var screenNumber: String,
        var seatName: String,
        var os: String,
        var version: String,
        var lang: String,
        var l: String ?= null,
        var c: String ?=null
) {
    /**
     * os is fixed to "android" and version to the app's version name; mail becomes l and codePostal becomes c.
     */
    constructor(mail: String?, codePostal: String?, cinemaId: String, screenNumber: String, seatName: String, language: String, merchandIds: List<String>?)
            : this(cinemaId, screenNumber, seatName, "android", BuildConfig.VERSION_NAME, language, mail, codePostal) {
    }
}
