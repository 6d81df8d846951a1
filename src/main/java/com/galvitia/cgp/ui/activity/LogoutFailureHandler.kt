/*
 * Logs a fixed logout failure message and prints the throwable's stack trace.
 */
package com.galvitia.cgp.ui.activity

import com.galvitia.cgp.utils.BrcLog

internal object LogoutFailureHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        BrcLog.e("logout","error logout !!")
        e.printStackTrace()
    }

}
