package com.galvitia.cgp.data.model.db

import android.content.Context
import com.galvitia.cgp.R

/** The show's genres and duration, as "Drame, Comédie • 2h05"; either part may be missing. */
fun Show.getGenresDurationString(context: Context): String {
    val duration = if (duration > 0) context.getString(R.string.show_duration, duration / 60, duration % 60) else null
    return listOfNotNull(genres?.joinToString(", ")?.takeIf { it.isNotEmpty() }, duration).joinToString(" • ")
}
