package com.galvitia.cgp.data.model.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A showtime of a show in a cinema: refCmd is its booking reference, theater the id of the
 * cinema's theater that plays it, dateShow its day as "yyyy-MM-dd".
 */
open class ShowTime(
    @PrimaryKey
    var refCmd: String = "",
    var show: String = "",
    var theater: String = "",
    var time: Date = Date(),
    var dateShow: String = "",
    var version: Version? = null,
    var tags: RealmList<String> = RealmList(),
    var auditoriumName: String? = null,
    var special: Special? = null,
    var url: String = ""
) : RealmObject() {

    fun is3d(): Boolean = tags.contains("3d")
}

/** What a special session shows on its showtime sheet. */
open class Special(
    var titleShowtimeDetails: String? = null,
    var descriptionShowtimeDetails: String? = null
) : RealmObject()
