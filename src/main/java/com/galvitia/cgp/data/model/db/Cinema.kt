package com.galvitia.cgp.data.model.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Cinema(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var slug: String? = null,
    var theaters: RealmList<Theater>? = null,
    var department: Department? = null,
    var backdrop: Image? = null,
    var distance: Int? = null
) : RealmObject()

open class Department(
    var id: String? = null,
    var name: String? = null
) : RealmObject()

/** A building of a cinema, with where it stands. */
open class Theater(
    @PrimaryKey
    var id: String = "",
    var name: String? = null,
    var gpsPosition: LatLngCpg? = null
) : RealmObject()

/** A position: x is the latitude, y the longitude. */
open class LatLngCpg(
    var x: Double = 0.0,
    var y: Double = 0.0
) : RealmObject()

/** The cinema's first theater, the one its address and map show. */
fun getMainTheater(cinema: Cinema): Theater? = cinema.theaters?.firstOrNull()
