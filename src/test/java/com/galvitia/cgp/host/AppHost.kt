package com.galvitia.cgp.host

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import backend.Backend
import com.galvitia.cgp.ui.broadcast.NotificationUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command: starts the backend stand-in, then runs the app in Robolectric as a user
 * would open it, plays the steps given, writes a PNG of the screen and prints the texts shown.
 * Not a test; surefire leaves it out unless named.
 *
 * The backend stand-in prints each call it answers.
 *
 * System properties: app.activity (class name, default the launcher MainActivity), app.uri (a
 * deep link, the intent's data), app.steps (see README), app.screenshot (PNG path, default
 * target/screenshot.png), backend.data (the stand-in's data file).
 */
@RunWith(CgpTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    private lateinit var activity: Activity
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        System.setProperty("backend.log", "true")
        val backend = Backend.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            routeImagesToBackend(context)
            val name = System.getProperty("app.activity") ?: "com.galvitia.cgp.ui.activity.MainActivity"
            val intent = Intent(context, Class.forName(name))
            System.getProperty("app.uri")?.takeIf { it.isNotBlank() }?.let {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
            }
            launch(intent)
            for (step in (System.getProperty("app.steps") ?: "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
                play(step)
                settle()
            }
            show()
        } finally {
            backend.stop()
        }
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        activity = controller.get()
        settle()
    }

    /** Lets the app's calls answer, and opens the activities it starts, as the system would. */
    private fun settle() {
        val end = System.currentTimeMillis() + (System.getProperty("app.settle")?.toLong() ?: 1500)
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { if (it.component != null) launch(it) else leave(it) }
            Thread.sleep(20)
        }
        controllers.filter { it.get().isFinishing }.forEach {
            it.pause().stop().destroy()
            controllers.remove(it)
        }
    }

    private fun play(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        println("-- $step")
        when (verb) {
            "tap" -> clickable(find(arg)).performClick()
            "type" -> {
                val (id, text) = arg.split("=", limit = 2)
                (find(id) as EditText).setText(text)
            }
            "search" -> (find(arg) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            "wait" -> {
                Thread.sleep(arg.toLong())
                ShadowLooper.idleMainLooper(arg.toLong(), TimeUnit.MILLISECONDS)
            }
            "back" -> (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            "open" -> launch(Intent(activity, Class.forName(arg)))
            "menu" -> shadowOf(activity).clickMenuItem(activity.resources.getIdentifier(arg, "id", activity.packageName))
            "notify" -> {
                val (title, text, delay) = arg.split("|", limit = 3)
                NotificationUtils().updateNotificationInTime(activity, title, text, delay.toLong(), true)
            }
            else -> error("Unknown step: $step")
        }
    }

    /** An intent for another app (a link, a share): printed, as the host has no other app. */
    private fun leave(intent: Intent) {
        val sent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent
        println("to another app: " + listOfNotNull(sent.action, sent.type, sent.dataString, sent.getStringExtra(Intent.EXTRA_TEXT)).joinToString(" "))
    }

    /** The windows on screen, the top one last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isShown }
    }

    /** A view by its id name or its text, in the top window first. */
    private fun find(key: String): View {
        for (root in windows().reversed()) {
            all(root).firstOrNull {
                (it.id != View.NO_ID && it.id != 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == key) ||
                    (it is TextView && it.text.toString() == key)
            }?.let { return it }
        }
        error("No view shows $key")
    }

    /** The view a tap on this one reaches: itself, or its nearest clickable parent. */
    private fun clickable(view: View): View =
        if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    private fun all(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun show() {
        val screen = windows().last()
        val shot = File(System.getProperty("app.screenshot") ?: "target/screenshot.png")
        shot.absoluteFile.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName}, screenshot: ${shot.absolutePath}")
        // The current activity's window, then the windows above it.
        for (root in windows().dropWhile { it !== activity.window.decorView }) {
            all(root).filterIsInstance<TextView>().mapNotNull { it.text?.toString()?.takeIf { t -> t.isNotBlank() } }
                .forEach { println(it) }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val manager = activity.getSystemService(NotificationManager::class.java)
        for (notification in shadowOf(manager).allNotifications) {
            println("notification: ${notification.extras.getString(Notification.EXTRA_TITLE)} | ${notification.extras.getString(Notification.EXTRA_TEXT)}")
        }
    }
}
