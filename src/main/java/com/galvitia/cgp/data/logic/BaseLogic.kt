package com.galvitia.cgp.data.logic

import com.galvitia.cgp.utils.rx.SchedulerProvider

/**
 * What every logic class shares: the schedulers its streams run on.
 */
open class BaseLogic(val schedulerProvider: SchedulerProvider)
