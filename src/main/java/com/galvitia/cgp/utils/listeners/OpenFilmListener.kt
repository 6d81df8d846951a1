package com.galvitia.cgp.utils.listeners

/**
 * Callbacks from a film tile to its host: open one film, or the whole list of a section.
 */
interface OpenFilmListener {

    fun openFilm(showId: String, position: Int)

    fun openAllFilms(type: Int, categoryId: String)
}
