package com.galvitia.cgp.data.logic

import android.location.Location

import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.utils.rx.SchedulerProvider

import io.reactivex.Single

/**
 * Made through the committed CPGAppLaunchingLogic_Factory (see AppModule), so its constructor
 * carries no @Inject from which kapt would write a second factory.
 */
class CPGAppLaunchingLogic(
    val realmDataSource: RealmDataSource,
    schedulerProvider: SchedulerProvider,
    cinemaLogic: CinemaLogic
) : BaseLogic(schedulerProvider), AppLaunchingLogic {

    val mCinemaLogic: CinemaLogic = cinemaLogic

    private val TAG = "AppLaunchingLogic cache"



    /**
     * Distances come straight from the cinema logic; nothing is filtered or cached here.
     */
    override fun getCloseCinemasByLocation(location: Location): Map<String, Int> {
        return mCinemaLogic.calculateAllCinemasDistanceByLocation(location)
    }

    /**
     * Always emits true without reading any position.
     */
    override fun fetchGpsPosition(): Single<Boolean> {
        return Single.just(true)
    }
}
