/*
 * Gives the showtime sheet synchronous lookups in the local Realm store (a showtime by refCmd, a
 * theater's cinema, a tag) and a signed-in check, on top of the common base view model. Nothing
 * here goes through a scheduler, so each call runs on the caller's thread, and every lookup result
 * is nullable.
 */
package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider

/** A film and its showtimes, as the showtime sheet reads them. */
class FilmViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider,
    val mMarquageEventLogic: MarquageEventLogic,
    private val userConnectionLogic: UserConnectionLogic
) : BaseCommonViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    fun getShowTimesById(refCmd: String): ShowTime? = realmDataSource.getShowTimeById(refCmd)

    /** The cinema of a showtime's theater. */
    fun getCinema(theaterId: String): Cinema? = realmDataSource.getCinemaByTheaterId(theaterId)

    fun getTagByTag(tag: String): Tag? = realmDataSource.getTagByTag(tag)

    /**
     * Only checks that a local token exists; this method tests neither its expiry nor the server.
     */
    fun isUserConnected(): Boolean = userConnectionLogic.getLocalToken() != null
}
