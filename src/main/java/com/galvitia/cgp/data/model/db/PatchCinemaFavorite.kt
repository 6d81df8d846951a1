package com.galvitia.cgp.data.model.db

/** A cinema added to the user's favourites, as the backend answers it. */
class PatchCinemaFavorite(
    var id: String = ""
)
