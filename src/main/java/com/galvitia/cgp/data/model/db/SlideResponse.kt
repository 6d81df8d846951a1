package com.galvitia.cgp.data.model.db

import java.util.Date

/**
 * Objet (Kotlin) de réponse pour le slider mobile
 */
open class SlideResponse (
    var id : String = "",
    var superTitle: String? = null,
    var title : String? = null,
    var date : Date? = null,
    var description : String? = null,
    var ctaLabel : String? = null,
    var slideUrl : String? = null,
    var backdrop : ImageResponse? = null,
    var poster : ImageResponse? = null
)
