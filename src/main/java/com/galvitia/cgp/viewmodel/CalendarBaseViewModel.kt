package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.rx.SchedulerProvider
import java.util.Calendar

/** The showtime lists of a day, as the filter lets them through. */
open class CalendarBaseViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    baseCommonLogic: BaseCommonLogic,
    schedulerProvider: SchedulerProvider
) : BaseCommonViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    /**
     * The showtimes the filter keeps, by time: one of the ticked time slots (all when none is
     * ticked; the two-hour slot is the next two hours), one of the chosen versions, one of the
     * chosen tags.
     */
    fun getShowtimeWithDateVersionTag(showTimes: List<ShowTime>, filter: FilterSeanceObject): List<ShowTime> {
        val now = System.currentTimeMillis()
        val anyTime = !(filter.timeTwoHour || filter.timeBeforeNoon || filter.timeAfterNoon || filter.timeEvening)
        return showTimes.filter { showTime ->
            val hour = Calendar.getInstance().apply { time = showTime.time }.get(Calendar.HOUR_OF_DAY)
            val inTime = anyTime ||
                (filter.timeTwoHour && showTime.time.time in now..now + 2 * ConstantCommon.ONE_HOUR_IN_MILISECONDS) ||
                (filter.timeBeforeNoon && hour < 12) ||
                (filter.timeAfterNoon && hour in 12..17) ||
                (filter.timeEvening && hour >= 18)
            val inVersion = filter.listVersion.isEmpty() || showTime.version?.title in filter.listVersion
            val inTag = filter.listTag.isEmpty() || filter.listTag.any { it.tag in showTime.tags }
            inTime && inVersion && inTag
        }.sortedBy { it.time }
    }

    /** The showtimes by version title, in the order the versions first come. */
    fun groupShowTimesByVersion(showTimes: List<ShowTime>): List<Pair<String, List<ShowTime>>> =
        showTimes.groupBy { it.version?.title ?: "" }.toList()
}
