package com.galvitia.cgp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.utils.rx.SchedulerProvider
import javax.inject.Inject

/**
 * Makes the app's view models from the objects of the Dagger graph.
 */
class CPGViewModelFactory @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val userConnectionLogic: UserConnectionLogic,
    private val languageLogic: LanguageLogic,
    private val marquageEventLogic: MarquageEventLogic
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MainViewModel::class.java -> MainViewModel(schedulerProvider, marquageEventLogic)
        MyAccountViewModel::class.java -> MyAccountViewModel(schedulerProvider, userConnectionLogic, languageLogic, marquageEventLogic)
        else -> throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
    } as T
}
