package com.galvitia.cgp.data.model.db

/** The feeling the user gives a show. */
class FeelingParam(
    var emotion: String? = null,
    var intention: String? = null
)
