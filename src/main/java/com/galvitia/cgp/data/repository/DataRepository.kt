package com.galvitia.cgp.data.repository

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.events.OnGetAlertsEvent
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.rx.RxBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The catalogue's data, from the backend and the store.
 */
class DataRepository @Inject constructor(
    private val apiHelper: ApiHelper,
    private val realmDataSource: RealmDataSource,
    private val preferencesHelper: PreferencesHelper
) {

    /** The catalogue's shows in the language, stored as they come. */
    fun fetchShows(language: String): Observable<List<Show>> =
        apiHelper.getShowsApi(language).doOnNext { realmDataSource.saveShows(it) }

    /** The film versions: the stored ones unless a refresh is forced or none is stored. */
    fun fetchVersion(language: String, forceRefresh: Boolean): Observable<List<Version>> {
        val stored = realmDataSource.getAllVersionsSync()
        if (!forceRefresh && stored.isNotEmpty()) return Observable.just(stored)
        return apiHelper.getVersionsApi(language).doOnNext {
            realmDataSource.saveVersions(it)
            preferencesHelper.saveVersions(it)
        }
    }

    /** Fetches the backend's alerts in the background, stores them and publishes OnGetAlertsEvent. */
    fun fetchAlerts(language: String): Disposable =
        apiHelper.getAlertsApi(language)
            .subscribeOn(Schedulers.io())
            .subscribe({
                realmDataSource.saveAlerts(it)
                RxBus.publish(OnGetAlertsEvent(it))
            }, { CPGUtils.handleANErrors(null, it, "fetchAlerts", false) })
}
