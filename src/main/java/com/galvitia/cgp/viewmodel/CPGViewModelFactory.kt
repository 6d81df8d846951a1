/*
 * ViewModelProvider.Factory injected with every dependency the app's view models take. create
 * compares the requested class with each listed class by equality, so a subclass of a listed class
 * is not matched. It builds the matching view model from its subset of dependencies. Any other
 * class raises IllegalArgumentException.
 */
package com.galvitia.cgp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.ChallengeLogic
import com.galvitia.cgp.data.logic.DataLogicInter
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.ScanLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider
import javax.inject.Inject

/**
 * Makes the app's view models from the objects of the Dagger graph.
 */
class CPGViewModelFactory @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val userConnectionLogic: UserConnectionLogic,
    private val languageLogic: LanguageLogic,
    private val marquageEventLogic: MarquageEventLogic,
    private val realmDataSource: RealmDataSource,
    private val preferencesHelper: PreferencesHelper,
    private val dataRepository: DataRepository,
    private val baseConnectionLogic: BaseConnectionLogic,
    private val accountLogic: AccountLogic,
    private val apiHelper: ApiHelper,
    private val ticketLogic: TicketLogic,
    private val dataLogicInter: DataLogicInter,
    private val iAuthProvider: IAuthProvider,
    private val challengeLogic: ChallengeLogic,
    private val scanLogic: ScanLogic,
    private val baseCommonLogic: BaseCommonLogic
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because each branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Arguments are positional. Swapping two of the same type still compiles, so keep each
        // list in step with its constructor.
        MainViewModel::class.java -> MainViewModel(schedulerProvider, marquageEventLogic)
        MyAccountViewModel::class.java -> MyAccountViewModel(
            schedulerProvider, userConnectionLogic, languageLogic, marquageEventLogic, apiHelper, realmDataSource,
            preferencesHelper, baseConnectionLogic, ticketLogic, accountLogic, dataRepository, iAuthProvider
        )
        // FilmsViewModel takes baseConnectionLogic, whereas the calendar-based models further down
        // take baseCommonLogic.
        FilmsViewModel::class.java -> FilmsViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseConnectionLogic, schedulerProvider, marquageEventLogic, userConnectionLogic, ticketLogic, accountLogic, iAuthProvider)
        // realmDataSource appears at two positions, so the constructor has two parameters that
        // accept it.
        TicketViewModel::class.java -> TicketViewModel(realmDataSource, preferencesHelper, schedulerProvider, baseConnectionLogic, ticketLogic, accountLogic, marquageEventLogic, apiHelper, dataLogicInter, realmDataSource, dataRepository, languageLogic, userConnectionLogic, iAuthProvider)
        // Same list as TicketViewModel, with challengeLogic and scanLogic inserted before
        // userConnectionLogic.
        ScanViewModel::class.java -> ScanViewModel(realmDataSource, preferencesHelper, schedulerProvider, baseConnectionLogic, ticketLogic, accountLogic, marquageEventLogic, apiHelper, dataLogicInter, realmDataSource, dataRepository, languageLogic, challengeLogic, scanLogic, userConnectionLogic, iAuthProvider)
        // baseConnectionLogic is passed at two positions, the second in place of the slot other
        // models fill with a different logic.
        TicketDetailViewModel::class.java -> TicketDetailViewModel(realmDataSource, schedulerProvider, baseConnectionLogic, marquageEventLogic, baseConnectionLogic, ticketLogic, dataRepository, languageLogic)
        // CinemasViewModel takes exactly the six parameters of CalendarBaseViewModel, in its
        // order.
        CinemasViewModel::class.java ->
            CinemasViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider)
        CinemaDetailViewModel::class.java ->
            CinemaDetailViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider, marquageEventLogic)
        FilmViewModel::class.java ->
            FilmViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider, marquageEventLogic, userConnectionLogic)
        // These last models take only a few dependencies and receive none of the logic objects
        // other than languageLogic.
        TunnelViewModel::class.java -> TunnelViewModel(schedulerProvider, dataRepository, realmDataSource)
        TariffListViewModel::class.java -> TariffListViewModel(schedulerProvider)
        UniversalLinkViewModel::class.java -> UniversalLinkViewModel(schedulerProvider, realmDataSource, languageLogic)
        TechnoDetailViewModel::class.java ->
            TechnoDetailViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider)
        else -> throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
    } as T
}
