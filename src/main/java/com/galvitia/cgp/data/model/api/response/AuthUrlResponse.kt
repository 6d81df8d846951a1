package com.galvitia.cgp.data.model.api.response

/** A page URL signed for the signed-in user, from api/v1/authUrl. */
class AuthUrlResponse(var authUrl: String = "")
