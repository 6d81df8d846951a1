package com.galvitia.cgp.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun getCurrentDate(): Date = Date()

    /** The date in the given format, in the language given or the device's; "" for no date. */
    fun formatDate(date: Date?, format: String, language: String? = null): String =
        date?.let { SimpleDateFormat(format, language?.let { Locale(it) } ?: Locale.getDefault()).format(it) } ?: ""

    /** The app's language tag, as the dates of the showtimes are written in it. */
    fun getCurrentLocaleString(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()

    /** A showtime's day, as "mercredi 17 décembre". */
    fun formatDateNextSeance(date: Date, locale: String): String =
        SimpleDateFormat("EEEE d MMMM", Locale.forLanguageTag(locale)).format(date)

    /** A showtime's day with its year, as "mercredi 17 décembre 2026". */
    fun formatDateNextSeanceWithYear(date: Date, locale: String): String =
        SimpleDateFormat("EEEE d MMMM yyyy", Locale.forLanguageTag(locale)).format(date)

    /** The hour of a showtime, as 20h30. */
    fun formatDateHourSeance(date: Date?): String = formatDate(date, "HH'h'mm")

    fun formatDateHourSecond(date: Date): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(date)

    /** A validity date, as 31/03/2027; "" for no date. */
    fun formatDateWithSlash(date: Date?): String = formatDate(date, "dd/MM/yyyy")

    /** The part of a shared showtime's text that follows the film's name. */
    fun formatDatePartage(date: Date): String = SimpleDateFormat(" 'le' dd/MM/yyyy 'à' HH:mm", Locale.FRANCE).format(date)

    /** The time of an analytics event, as 2026-12-17 14:05:09. */
    fun formatDateEvent(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)

    /** The date of a text in the given format, or null when it does not parse. */
    fun parseString(text: String, format: String): Date? =
        try { SimpleDateFormat(format, Locale.US).parse(text) } catch (e: Exception) { null }

    /** A release date ("yyyy-MM-dd") as the app's other dates, 10/12/2026; another text stays as it is. */
    fun formatReleaseDate(date: String): String = parseString(date, "yyyy-MM-dd")?.let(::formatDateWithSlash) ?: date

    /** A day without its time, as 17/12/2026. */
    fun formatDateWithoutTime(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date)
}
