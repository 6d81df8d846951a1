package com.galvitia.cgp.data.model.db

/** An e-card of the user, by its id. */
open class Ecard(var id: String = "")
