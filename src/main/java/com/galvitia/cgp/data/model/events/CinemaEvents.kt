package com.galvitia.cgp.data.model.events

import com.galvitia.cgp.data.model.message.FilterSeanceObject
import java.util.Date

/** The showtimes of a cinema's day are stored. */
class OnGetShowAndShowTimesEvent(val idCinema: String, val date: Date)

/** A new showtime filter for the day given; from tells which screen set it. */
class SetFilterEvent(val filter: FilterSeanceObject, val date: Date, val from: Int)
