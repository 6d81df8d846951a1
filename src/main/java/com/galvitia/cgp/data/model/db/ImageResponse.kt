package com.galvitia.cgp.data.model.db

/** An image of a backend answer, in its five sizes. */
open class ImageResponse(
    var sm: String? = null,
    var lg: String? = null,
    var md: String? = null,
    var xs: String? = null,
    var ts: String? = null
)
