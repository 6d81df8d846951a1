/*
 * Checks and requests the POST_NOTIFICATIONS runtime permission through ActivityCompat, and
 * decides whether a delayed notification is scheduled. The companion holds string keys for use
 * elsewhere, and updateNotificationInTime hands its inputs to scheduleNotification only when they
 * pass its checks.
 */
package com.galvitia.cgp.ui.broadcast

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

class NotificationUtils {

    companion object {

        const val NOTIFICATION_WORK: String = "notification_work"

        const val PARAM_CONTENT_NOTIFICATION = "param-content-notification"
        const val PARAM_TITLE_NOTIFICATION = "param-title-notification"

    }

    fun isNotificationGrantPermission(context: Context) : Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The request is asynchronous: the user's answer comes back to the activity's
     * onRequestPermissionsResult, tagged with this same requestCode.
     */
    fun requestPermission(activity: Activity, requestCode : Int) {
        // Here, we are waiting the result of user response
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode)
    }


    fun updateNotificationInTime(
        activity: Activity,
        title: String,
        message: String,
        delay: Long,
        setNotification: Boolean): Unit {
        // Nothing is scheduled, and nothing is reported, when the message is only whitespace, the
        // delay is zero or negative, or setNotification is false.
        if (!message.isBlank() && delay > 0 && setNotification) {
            scheduleNotification(activity, title, message, delay)
        }
    }
}
