/*
 * Logs a fixed logout error message and prints the throwable's stack trace.
 */
package com.galvitia.cgp.ui.activity

import com.galvitia.cgp.utils.BrcLog

internal object LogoutErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        BrcLog.e("logout","doOnError logout !!")
        e.printStackTrace()
    }

}
