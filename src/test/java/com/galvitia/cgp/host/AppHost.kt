package com.galvitia.cgp.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command: runs the app in Robolectric as a user would open it, then writes a PNG of
 * the screen and prints the texts shown. Not a test; surefire leaves it out unless named.
 *
 * System properties: app.activity (class name, default the launcher MainActivity), app.uri (a
 * deep link, the intent's data), app.screenshot (PNG path, default target/screenshot.png).
 */
@RunWith(CgpTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val name = System.getProperty("app.activity") ?: "com.galvitia.cgp.ui.activity.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(name) as Class<out Activity>
        val intent = Intent(context, activityClass)
        System.getProperty("app.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val screen = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?: activity.window.decorView
        val shot = File(System.getProperty("app.screenshot") ?: "target/screenshot.png")
        shot.absoluteFile.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("== ${activity.javaClass.simpleName}, screenshot: ${shot.absolutePath}")
        printTexts(activity.window.decorView)
        if (screen !== activity.window.decorView) {
            println("== dialog")
            printTexts(screen)
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) view.text?.takeIf { it.isNotBlank() }?.let { println(it) }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
