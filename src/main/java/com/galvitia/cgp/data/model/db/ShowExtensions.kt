package com.galvitia.cgp.data.model.db

import android.content.Context
import com.galvitia.cgp.R

/** The genres joined for a card, e.g. "Drame, Comédie". */
fun Show.getGenresString(): String = genres.joinToString(", ")

/** The genres then the duration, e.g. "Drame - 1h52". */
fun Show.getGenresDurationString(context: Context): String {
    val duration = if (duration > 0) context.getString(R.string.film_duration, duration / 60, duration % 60) else null
    return listOfNotNull(getGenresString().ifEmpty { null }, duration).joinToString(" - ")
}

/** The first trailer as (link, title), or null when the show has none. */
fun Show.getMainTrailer(): Pair<String?, String?>? = trailers.firstOrNull()?.let { Pair(it.url, it.title) }
