package com.galvitia.cgp.viewmodel

import android.content.Context
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Techno
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import io.reactivex.Observable
import java.util.Date

/** The page of a technology: its shows of a day, each with the cinemas that play it in that technology. */
class TechnoDetailViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider
) : CalendarBaseViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    /** The technology of the slug and its shows of the day by id, with their cinemas; shows, cinemas and showtimes are stored. */
    fun getTechnoShows(slug: String, date: Date, context: Context): Observable<Pair<Techno, List<Pair<String, List<Cinema>>>>> =
        Observable.zip(
            dataRepository.fetchShows(languageLogic.getLocalLanguage(context)), dataRepository.fetchCinemas(), dataRepository.fetchTechnos()
        ) { _, _, technos -> technos }
            .flatMap { technos ->
                val techno = technos.firstOrNull { it.slug == slug } ?: throw NoSuchElementException("No technology $slug")
                dataRepository.fetchTechnoShowTimes(techno.id, DateUtils.formatDate(date, "yyyy-MM-dd", "en")).map { showTimes ->
                    techno to showTimes.groupBy { it.show }.map { (show, times) ->
                        show to times.mapNotNull { realmDataSource.getCinemaByTheaterId(it.theater) }.distinctBy { it.id }
                    }
                }
            }
            .performOnBackOutOnMain(schedulerProvider)
}
