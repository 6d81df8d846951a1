package com.galvitia.cgp.utils

import android.content.Context
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.ReleasedAt
import com.galvitia.cgp.data.model.db.Show

/** Release dates of a show, as the explorer rows write them. */
class TextUtils {

    /** The (date, version) pairs of the release dates that have a date. */
    fun getListDateAndVersion(releasedAts: List<ReleasedAt>): List<Pair<String, String?>> =
        releasedAts.mapNotNull { r -> r.date?.let { it to r.version } }

    /** "Released on <date>" for the first date. */
    fun getDateVersionNormal(context: Context, dateVersionList: List<Pair<String, String?>>, show: Show): String =
        context.getString(R.string.film_release_date, dateVersionList.first().first)

    /** Every date with its version ("2026-12-10 VF"), joined by the separator. */
    fun getMultiDateVersionStringSearch(context: Context, dateVersionList: List<Pair<String, String?>>, withVersion: Boolean, separator: String): String =
        dateVersionList.joinToString(separator) { (date, version) ->
            context.getString(R.string.film_release_date, if (withVersion && version != null) "$date $version" else date)
        }
}
