/*
 * Schedules a one-off local notification by posting a delayed block on the main thread's handler.
 * The block runs only if the process is still alive when the delay ends.
 */
package com.galvitia.cgp.ui.broadcast

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.galvitia.cgp.R

/**
 * Posts a notification with this title and text once the delay, in milliseconds, has passed.
 */
fun scheduleNotification(activity: Activity, title: String, message: String, delay: Long) {
    // Only the application context is captured, so the pending block does not hold on to the
    // activity.
    val context = activity.applicationContext
    Handler(Looper.getMainLooper()).postDelayed({
        val manager = context.getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(
                NotificationUtils.NOTIFICATION_WORK, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, NotificationUtils.NOTIFICATION_WORK)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // The id comes from the title plus the message, so posting the same pair again replaces
        // the earlier notification.
        manager.notify((title + message).hashCode(), notification)
    }, delay)
}
