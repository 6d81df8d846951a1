package com.galvitia.cgp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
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
    private val baseCommonLogic: BaseCommonLogic
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MainViewModel::class.java -> MainViewModel(schedulerProvider, marquageEventLogic)
        MyAccountViewModel::class.java -> MyAccountViewModel(schedulerProvider, userConnectionLogic, languageLogic, marquageEventLogic)
        FilmsViewModel::class.java -> FilmsViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider, marquageEventLogic, userConnectionLogic)
        else -> throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
    } as T
}
