package com.galvitia.cgp.data.model.db

/**
 * Body of the account update sent from the birthday card: the birth date as shown to the user.
 */
class RequestCommandBlock(
    var dateOfBirth: String
)
