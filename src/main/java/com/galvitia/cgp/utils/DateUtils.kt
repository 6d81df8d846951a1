package com.galvitia.cgp.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun getCurrentDate(): Date = Date()

    /** The time of an analytics event, as 2026-12-17 14:05:09. */
    fun formatDateEvent(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
}
