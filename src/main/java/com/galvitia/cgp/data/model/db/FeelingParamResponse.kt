package com.galvitia.cgp.data.model.db

/** The backend's answer to a feeling given: the feeling as stored. */
class FeelingParamResponse(
    var showId: String = "",
    var emotion: Int? = null,
    var intention: Int? = null
)
