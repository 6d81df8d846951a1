package com.galvitia.cgp.utils

import android.content.Context
import android.os.Build
import android.widget.ImageView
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

    /** The icon of a feeling: emotions 1 dislike, 2 like, 3 love; any other value the add icon. */
    fun getIconFeeling(isEmotion: Boolean, value: Int?): Int = when {
        isEmotion && value == 1 -> R.drawable.ic_emotion_dislike
        isEmotion && value == 2 -> R.drawable.ic_emotion_like
        isEmotion && value == 3 -> R.drawable.ic_emotion_love
        !isEmotion && value != null && value > 0 -> R.drawable.ic_my_list_added
        else -> R.drawable.ic_my_list_add
    }

    /**
     * The my-list button of a featured film: the emotion given once the film is out, else the
     * intention (in my list or not).
     */
    fun updateMyListIconInFeatureVideo(imageView: ImageView, emotion: Int?, intention: Int?, releasedAt: String?) {
        val released = releasedAt != null && releasedAt <= DateUtils.formatDateEvent(DateUtils.getCurrentDate())
        imageView.setImageResource(
            if (released && emotion != null && emotion > 0) getIconFeeling(true, emotion) else getIconFeeling(false, intention)
        )
    }

    /** A distance in km: "850 m" under one km, else "2.4 km". */
    fun cinemaDistanceToString(distance: Float?): String = when {
        distance == null -> ""
        distance < 1f -> "${(distance * 1000).toInt()} m"
        else -> String.format(java.util.Locale.US, "%.1f km", distance)
    }
}
