package com.galvitia.cgp.data.model.db

/** A news item or an offer ("news" or "offer") found by the search, with its page. */
class News(
    var id: String = "",
    var title: String? = null,
    var type: String? = null,
    var url: String? = null
)
