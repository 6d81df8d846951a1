/*
 * Error callback that passes every throwable to CPGUtils.handleANErrors, labelled as coming from
 * performOnBackOutOnMain SchedulerProvider.
 */
package com.galvitia.cgp.utils.rx

import com.galvitia.cgp.utils.CPGUtils

internal object PerformOnBackOutOnMainErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        CPGUtils.handleANErrors(null, throwable!!, "performOnBackOutOnMain SchedulerProvider", false)
    }
}
