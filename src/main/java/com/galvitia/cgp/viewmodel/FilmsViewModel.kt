/*
 * Backs the home and film pages on the connection-aware base view model, whose constructor takes
 * the same dependencies in another order, so the super call reorders them. MarquageEventLogic is
 * both handed to the base and kept as a public property for the screens.
 */
package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider

/**
 * The films of the home and the film page.
 */
class FilmsViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseConnectionLogic: BaseConnectionLogic,
    schedulerProvider: SchedulerProvider,
    val mMarquageEventLogic: MarquageEventLogic,
    private val userConnectionLogic: UserConnectionLogic,
    ticketLogic: TicketLogic,
    accountLogic: AccountLogic,
    iAuthProvider: IAuthProvider
) : ConnectionBaseViewModel(
    schedulerProvider, realmDataSource, preferencesHelper, baseConnectionLogic, ticketLogic, accountLogic,
    mMarquageEventLogic, dataRepository, languageLogic, iAuthProvider
) {

    /**
     * Signed in means a local token is stored, with no expiry check in this method; the other view
     * models use the same test.
     */
    fun isUserConnected(): Boolean = userConnectionLogic.getLocalToken() != null
}
