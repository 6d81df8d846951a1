package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * An e-ticket of the user's wallet. Its id is the order reference the backend and the links use.
 */
open class Ebillet(
    @PrimaryKey
    var id: String = "",
    var idBillet: String? = null,
    var movieName: String? = null,
    var movieBackdropUrl: String? = null,
    var showId: String? = null,
    var contentRating: String? = null,
    var cinemaId: String? = null,
    var cinemaName: String? = null,
    var theaterId: String? = null,
    var auditoriumName: String? = null,
    var startShowingDateWithTimezone: Date? = null,
    var versionLabel: String? = null,
    var is3D: Boolean = false,
    var reservationNumber: String? = null,
    var isRefundable: Boolean = false,
    var isCSActivated: Boolean? = null,
    var csUrl: String? = null,
    var concessions: RealmList<String>? = null,
    var specificitiesList: RealmList<String>? = null,
    var seatsList: RealmList<String>? = null
) : RealmObject() {

    fun getOrderRef(): String = id
}
