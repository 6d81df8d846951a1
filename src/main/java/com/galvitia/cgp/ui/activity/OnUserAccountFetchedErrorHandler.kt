package com.galvitia.cgp.ui.activity

import com.galvitia.cgp.utils.BrcLog

/**
 * Class that handles errors of getting user account.
 */
internal object OnUserAccountFetchedErrorHandler : (Throwable) -> Unit {

  override fun invoke(e: Throwable) {
    // toString() logs a null message as the text "null" instead of failing.
    BrcLog.e("OnUserAccountFetched error", e.message.toString())
    e.printStackTrace()
  }
}
