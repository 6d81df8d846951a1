/*
 * Adds only a public MarquageEventLogic to the scheduler-holding base view model.
 */
package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.utils.rx.SchedulerProvider

class MainViewModel(schedulerProvider: SchedulerProvider, val mMarquageEventLogic: MarquageEventLogic) : CPGBaseViewModel(schedulerProvider)
