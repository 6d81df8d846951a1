/*
 * View model for a cinema's detail screen. It offers synchronous Realm lookups for a show, a
 * cinema and a day's showtimes, plus the next showing date. The showtime fetch is fire-and-forget:
 * it stores data through the repository and signals completion through RxBus rather than a return
 * value. The cinema detail call is returned for the caller to subscribe to.
 */
package com.galvitia.cgp.viewmodel

import android.content.Context
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.CinemaDetail
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.events.OnGetShowAndShowTimesEvent
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import io.reactivex.Observable
import java.util.Date

/** A cinema's detail: its shows, showtimes and slides. */
class CinemaDetailViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider,
    val mMarquageEventLogic: MarquageEventLogic
) : CalendarBaseViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    /**
     * Reads Realm on the calling thread and returns null when the show is not stored.
     */
    fun loadShow(idShow: String): Show? = realmDataSource.getShowByIdSync(idShow)

    fun loadCinema(idCinema: String): Cinema? = realmDataSource.getCinemaById(idCinema)

    /** The stored show; an error when it is not stored. */
    fun fetchShowById(idShow: String, context: Context): Observable<Show> =
        Observable.fromCallable { loadShow(idShow) ?: throw NoSuchElementException(idShow) }

    /** The day of the show's first stored showtime in the cinema from now on; null when none is stored. */
    fun getNextDate(idCinema: String, idShow: String): Date? {
        // A missing cinema or theaters list ends with null. Showtimes are then kept only if their
        // theater id belongs to this cinema.
        val theaters = loadCinema(idCinema)?.theaters?.map { it.id } ?: return null
        // after is strict, so a showtime starting at this exact instant is skipped.
        val now = Date()
        // Returns the earliest matching showtime's stored time, not midnight of its day. With no
        // match, minByOrNull gives null.
        return realmDataSource.getShowTimesOfShow(idShow).filter { it.theater in theaters && it.time.after(now) }
            .minByOrNull { it.time }?.time
    }

    /**
     * Fetches and stores the cinema's showtimes of the day, then publishes
     * OnGetShowAndShowTimesEvent; a failed call publishes it too, so the stored ones are shown.
     */
    fun getShowTimesOfCinema(idCinema: String, date: Long, context: Context) {
        // Only the yyyy-MM-dd day string reaches the request, so any time on the same day asks for
        // the same showtimes.
        dataRepository.fetchShowTimes(idCinema, DateUtils.formatDate(Date(date), "yyyy-MM-dd"))
            .performOnBackOutOnMain(schedulerProvider)
            .subscribe({ RxBus.publish(OnGetShowAndShowTimesEvent(idCinema, Date(date))) }, {
                // The error is reported first, then the same event still follows, so listeners are
                // not left waiting.
                CPGUtils.handleANErrors(context, it, "getShowTimesOfCinema", false)
                RxBus.publish(OnGetShowAndShowTimesEvent(idCinema, Date(date)))
            }).addTo(compositeDisposable)
    }

    /**
     * Returns an empty list when the cinema is not stored. Otherwise it filters the stored
     * showtimes by the day string and the show id.
     */
    fun getShowTimesByCinemaIdAndShowIdAndDate(idCinema: String, idShow: String, date: Date): List<ShowTime> {
        val cinema = loadCinema(idCinema) ?: return emptyList()
        return realmDataSource.getShowTimesOfCinema(cinema, DateUtils.formatDate(date, "yyyy-MM-dd"), idShow)
    }

    /**
     * Returns the repository's Observable unsubscribed. The caller chooses schedulers and owns the
     * subscription.
     */
    fun getCinemaDetailApi(idCinema: String, context: Context): Observable<CinemaDetail> =
        dataRepository.fetchCinemaDetail(idCinema)
}
