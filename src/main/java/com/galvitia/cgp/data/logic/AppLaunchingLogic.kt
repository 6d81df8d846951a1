/*
 * Declares launch-time GPS fetching and finding cinemas close to a location.
 */
package com.galvitia.cgp.data.logic

import android.location.Location

import io.reactivex.Single

interface AppLaunchingLogic{
    fun fetchGpsPosition(): Single<Boolean>

    fun getCloseCinemasByLocation(location: Location): Map<String, Int>

}
