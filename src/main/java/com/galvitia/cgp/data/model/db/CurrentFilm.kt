package com.galvitia.cgp.data.model.db

/** A film on screen now, as the home's current films list gives it: the id of its show. */
class CurrentFilm(
    var id: String = "",
    var showId: String = ""
)
