package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider

/**
 * The screens that read what the signed-in user keeps: here the feelings given to shows.
 */
open class ConnectionBaseViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider,
    val marquageEventLogic: MarquageEventLogic
) : BaseCommonViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    /** The stored feeling of the user about a show, or null. */
    fun getFeelingShowFromDatabase(showId: String): Feeling? = realmDataSource.getFeelingById(showId)
}
