/*
 * A function object used as an error callback: it logs its label with a fixed fetch marker through
 * BrcLog, then prints the stack trace.
 */
package com.galvitia.cgp.data

import com.galvitia.cgp.utils.BrcLog

internal class PerformGetOperationErrorHandler(private val logString: String) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        BrcLog.e(
            "Data_performGetOperation",
            logString + " error when : " + "REQUIRE_FETCH" + " \n "
        )
        e.printStackTrace()
    }

}
