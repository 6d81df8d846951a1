package com.galvitia.cgp.data.repository

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.api.response.SearchResponse
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.remote.ApiHelper
import io.reactivex.Observable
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

    /** The films on screen now, for the home's slider. */
    fun fetchCurrentFilms(language: String): Observable<List<CurrentFilm>> = apiHelper.getCurrentFilmsApi(language)

    /** The shows, cinemas and news matching the words. */
    fun search(query: String, language: String): Observable<SearchResponse> = apiHelper.getSearchApi(query, language)
}
