package com.galvitia.cgp.utils

import android.content.Context
import android.os.Build
import com.androidnetworking.error.ANError
import com.galvitia.cgp.BuildConfig
import com.galvitia.cgp.R
import com.galvitia.cgp.data.remote.ApiEndPoints
import okhttp3.Dispatcher

object CPGUtils {

    /** One dispatcher for the app's HTTP clients, so their request limits apply across them. */
    val dispatcherSingleton = Dispatcher()

    /** The pixels of [dp] density-independent pixels on this screen. */
    fun convertDpToPixel(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    fun generateUserAgent(context: Context): String = String.format(
        ApiEndPoints.USER_AGENT_FORMAT, context.getString(R.string.app_name), BuildConfig.VERSION_NAME,
        "Android " + Build.VERSION.RELEASE, Build.MODEL
    )

    /**
     * Logs a failed call with what the backend answered, and tells the user when asked to.
     */
    fun handleANErrors(context: Context?, throwable: Throwable, tag: String, displayError: Boolean) {
        if (throwable is ANError) {
            BrcLog.e(tag, "${throwable.errorDetail} ${throwable.errorCode}: ${throwable.errorBody}")
        } else {
            BrcLog.e(tag, throwable.toString())
        }
        if (displayError && context != null) ToastUtils.showToastNetworkError(context)
    }
}
