package com.galvitia.cgp.data.model.db.scan

/**
 * A question the backend asks before it answers a login or a scan. The answer goes back as
 * "<id>:<answer>" in the challenge response header.
 */
class Challenge(
    var id: String = "",
    var type: String = "",
    var label: String = ""
)

class ChallengesResponse(var challenges: List<Challenge>? = null)
