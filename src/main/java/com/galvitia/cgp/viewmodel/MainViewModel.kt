package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.utils.rx.SchedulerProvider

class MainViewModel(schedulerProvider: SchedulerProvider) : CPGBaseViewModel(schedulerProvider)
