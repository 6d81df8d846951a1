package com.galvitia.cgp.data.model.api.request

import com.galvitia.cgp.BuildConfig

/**
 * The defaults match the platform and version sent by the other request types.
 */
class JwtTokenRequest(
        var typeApplication: String = "android",
        var version: String = BuildConfig.VERSION_NAME
){}
