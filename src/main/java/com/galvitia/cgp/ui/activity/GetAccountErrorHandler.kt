/*
 * Logs the failed account fetch with its message, then prints the stack trace.
 */
package com.galvitia.cgp.ui.activity

import com.galvitia.cgp.utils.BrcLog

internal object GetAccountErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        BrcLog.e("MainActivity Get Account Error", "doOnError: ${e.message}")
        e.printStackTrace()
    }

}
