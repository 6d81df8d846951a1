package com.galvitia.cgp.data.model.db

/** An advantage the user's cards give. */
class Advantage(
    var id: String = "",
    var title: String? = null,
    var description: String? = null,
    var image: Image? = null
)
