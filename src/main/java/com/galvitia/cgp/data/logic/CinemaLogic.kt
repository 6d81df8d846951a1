package com.galvitia.cgp.data.logic

import android.location.Location
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.getMainTheater
import javax.inject.Inject

class CinemaLogic @Inject constructor(private val realmDataSource: RealmDataSource) {

    /**
     * The distance in metres from the location to each stored cinema's main theater, by cinema
     * id; cinemas without a position are left out.
     */
    fun calculateAllCinemasDistanceByLocation(location: Location): Map<String, Int> {
        val distances = mutableMapOf<String, Int>()
        for (cinema in realmDataSource.getAllCinemas()) {
            val position = getMainTheater(cinema)?.gpsPosition ?: continue
            val result = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, position.x, position.y, result)
            distances[cinema.id] = result[0].toInt()
        }
        return distances
    }
}
