/*
 * Root view model that holds the scheduler provider and one CompositeDisposable. Subclasses add
 * their subscriptions to it, and onCleared clears it so pending Rx work is disposed when the owner
 * goes away.
 */
package com.galvitia.cgp.viewmodel

import androidx.lifecycle.ViewModel
import com.galvitia.cgp.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

open class CPGBaseViewModel(val schedulerProvider: SchedulerProvider) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
