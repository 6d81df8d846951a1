package com.galvitia.cgp.data.model.db

/** The users' feelings about one show, as the backend counts them. */
class FeelingShow(
    var showId: String = "",
    var emotion: String? = null,
    var intention: String? = null
)
