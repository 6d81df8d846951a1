package com.galvitia.cgp.viewmodel

import androidx.fragment.app.Fragment
import com.galvitia.cgp.utils.rx.SchedulerProvider

/** The tariffs of a screen, which it keeps as its parent fragment. */
class TariffListViewModel(schedulerProvider: SchedulerProvider) : CPGBaseViewModel(schedulerProvider) {

    private var mParentFragment: Fragment? = null

    fun setParentFragment(fragment: Fragment) {
        mParentFragment = fragment
    }
}
