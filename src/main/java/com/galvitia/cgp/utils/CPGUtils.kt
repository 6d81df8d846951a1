package com.galvitia.cgp.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.widget.ImageView
import com.androidnetworking.error.ANError
import com.galvitia.cgp.BuildConfig
import com.galvitia.cgp.R
import com.galvitia.cgp.data.remote.ApiEndPoints
import androidx.annotation.DimenRes
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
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

    private var lastClickTime = 0L

    /** True, and the time is kept, when more than the given seconds passed since the last true. */
    fun isPassedClickableDeltaTime(seconds: Int): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime <= seconds * 1000L) return false
        lastClickTime = now
        return true
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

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

    /**
     * The app's own badge for a content rating's title, grey or in colour; 0 when it ships none for
     * it. This build ships none: its rating badges are the ratings' images (handleContentRatingsBadges).
     */
    fun getIdGreyDrawableFromContentRatingTitle(title: String?, grey: Boolean): Int = 0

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

    /** Draws the text's QR code into the image view, as a square of the given dimension. */
    fun getBitmapImageQRCode(context: Context, @DimenRes size: Int, text: String?, imageView: ImageView) {
        if (text.isNullOrEmpty()) return
        val side = context.resources.getDimensionPixelSize(size)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        for (x in 0 until side) {
            for (y in 0 until side) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        imageView.setImageBitmap(bitmap)
    }

    /** A distance in metres, as "850 m" under one km, else "2.4 km". */
    fun cinemaDistanceToString(distance: Int?): String = when {
        distance == null -> ""
        distance < 1000 -> "$distance m"
        else -> String.format(java.util.Locale.US, "%.1f km", distance / 1000f)
    }
    /**
     * The subtitle of a profile feeling section: the films of section 0, or the emotion filter
     * of the other section (1 disappointed, 2 liked, 3 loved, else all ratings).
     */
    fun getIdText(typeSection: Int, indexFilter: Int): Int =
        if (typeSection == 0) R.string.label_my_profile_all_films
        else when (indexFilter) {
            1 -> R.string.feel_disappointed
            2 -> R.string.feel_liked
            3 -> R.string.feel_loved
            else -> R.string.label_my_profile_all_notes
        }

    /** The cinepass voucher page, on the site of the account's provider. */
    fun passUseVoucherUrl(isAuth0: Boolean, context: Context): String =
        (if (isAuth0) "https://s.example/" else "https://c.movies.example/") + context.getString(R.string.label_ticket_url_bon_offre_auth0)
}
