package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.utils.rx.SchedulerProvider

/**
 * The signed-in user's account pages.
 */
class MyAccountViewModel(
    schedulerProvider: SchedulerProvider,
    val userConnectionLogic: UserConnectionLogic,
    val languageLogic: LanguageLogic,
    val mMarquageEventLogic: MarquageEventLogic
) : CPGBaseViewModel(schedulerProvider) {

    /** A user is signed in while a connection token is stored. */
    fun isUserConnected(): Boolean = userConnectionLogic.getLocalToken() != null
}
