package com.galvitia.cgp.data.repository

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.api.request.ClickServeRequest
import com.galvitia.cgp.data.model.api.request.CpgTunnelRequest
import com.galvitia.cgp.data.model.api.response.CpgTunnelResponse
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.CinemaDetail
import com.galvitia.cgp.data.model.api.response.SearchResponse
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.events.OnGetAlertsEvent
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.convertSlideResponseToSlide
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.rx.RxBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.galvitia.cgp.data.model.db.Techno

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
    /** The showtimes' tags and the content ratings in the language; they are stored. */
    fun fetchTagsAndContentRatings(language: String): Completable = Completable.mergeArrayDelayError(
        apiHelper.getTagsApi(language).doOnNext { realmDataSource.saveTags(it) }.ignoreElements(),
        apiHelper.getContentRatingsApi(language).doOnNext { realmDataSource.saveContentRatings(it) }.ignoreElements()
    )

    /** The cinemas from the backend; they are stored. */
    fun fetchCinemas(): Observable<List<Cinema>> =
        apiHelper.getCinemasApi().doOnNext { realmDataSource.saveCinemas(it) }

    /** The shows a cinema plays, in the language; they are stored. */
    fun fetchCinemaShows(idCinema: String, language: String): Observable<List<Show>> =
        apiHelper.getCinemaShowsApi(idCinema, language).doOnNext { realmDataSource.saveShows(it) }

    /** A cinema's showtimes of a day ("yyyy-MM-dd"); they are stored. */
    fun fetchShowTimes(idCinema: String, date: String): Observable<List<ShowTime>> =
        apiHelper.getShowTimesApi(idCinema, date).doOnNext { realmDataSource.saveShowTimes(it) }

    fun fetchCinemaDetail(idCinema: String): Observable<CinemaDetail> =
        apiHelper.getCinemaDetailApi(idCinema).map { response -> CinemaDetail(response.slides.map { it.convertSlideResponseToSlide() }) }

    fun fetchTunnelUrl(request: CpgTunnelRequest): Observable<CpgTunnelResponse> = apiHelper.getTunnelUrlApi(request)

    /** The click-and-serve page of a seat, for the signed-in user. */
    fun fetchClickServeUrl(request: ClickServeRequest): Observable<CpgTunnelResponse> = apiHelper.getClickServeUrlApi(request)
    /** The films on screen now, for the home's slider. */
    fun fetchCurrentFilms(language: String): Observable<List<CurrentFilm>> = apiHelper.getCurrentFilmsApi(language)

    /** The shows, cinemas and news matching the words. */
    fun search(query: String, language: String): Observable<SearchResponse> = apiHelper.getSearchApi(query, language)

    fun fetchTechnos(): Observable<List<Techno>> = apiHelper.getTechnosApi()

    /** A technology's showtimes of a day ("yyyy-MM-dd"); they are stored. */
    fun fetchTechnoShowTimes(idTechno: String, date: String): Observable<List<ShowTime>> =
        apiHelper.getTechnoShowTimesApi(idTechno, date).doOnNext { realmDataSource.saveShowTimes(it) }
}
