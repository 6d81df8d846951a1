package com.galvitia.cgp.viewmodel

import android.content.Context
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.Date

/** The cinema page: the cinemas, and a cinema's shows with the showtimes of a day. */
class CinemasViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider
) : CalendarBaseViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    fun getCinemas(): Observable<List<Cinema>> = dataRepository.fetchCinemas()

    /**
     * The shows the cinema plays that day, with their showtimes of the day. When both calls fail,
     * their errors come together as one.
     */
    fun getShowsAndShowTimes(idCinema: String, date: Date, context: Context): Observable<Pair<List<Show>, List<ShowTime>>> =
        Observable.zip(
            dataRepository.fetchCinemaShows(idCinema, languageLogic.getLocalLanguage(context)),
            dataRepository.fetchShowTimes(idCinema, DateUtils.formatDate(date, "yyyy-MM-dd")),
            BiFunction { shows: List<Show>, showTimes: List<ShowTime> -> shows.filter { show -> showTimes.any { it.show == show.id } } to showTimes },
            true
        )
}
