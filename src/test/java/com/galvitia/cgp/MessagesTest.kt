/*
 * Tests ToastUtils dialogs, analytics through TrackingUtils and MarquageEventLogicImpl, and
 * delayed notifications from NotificationUtils, all on a plain MainActivity with no backend. Each
 * test gets a fresh activity from open. close destroys it and resets
 * CPGApplication.noInternetDialogIsDisplayed, a static flag that one test sets. Time moves only
 * when later idles the main looper, so delays are checked to the millisecond. shown returns
 * Robolectric's latest dialog only while it is still showing, so a closed dialog reads as null.
 */
package com.galvitia.cgp

import android.app.Dialog
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.galvitia.cgp.data.logic.MarquageEventLogicImpl
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.broadcast.NotificationUtils
import com.galvitia.cgp.utils.ToastUtils
import com.galvitia.cgp.utils.TrackingUtils
import com.google.android.gms.analytics.GoogleAnalytics
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Messages, analytics and notifications. */
@RunWith(CgpTestRunner::class)
class MessagesTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun open() {
        // No intent is given, so the activity opens as a plain launch.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun close() {
        // The flag is static on CPGApplication; leaving it true would silence network-error
        // messages in later tests.
        CPGApplication.noInternetDialogIsDisplayed = false
        controller.destroy()
    }

    /**
     * Returns ShadowDialog's most recent dialog, or null when there is none or it is no longer
     * showing.
     */
    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Throws through !! when the id is missing from the dialog's layout.
     */
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id)!!

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun aSuccessMessageShowsItsTextsAndClosesOnTapOrAfterThreeSeconds() {
        ToastUtils.showToastCustomizeLayoutSuccess("Réservé", "Bon film", activity.layoutInflater, activity, null)
        val dialog = shown()!!
        assertEquals("Réservé", text(dialog, R.id.textview_toast_title_success).text.toString())
        assertEquals("Bon film", text(dialog, R.id.textview_toast_description_success).text.toString())
        // At 2900 ms the success message is still up; 100 ms more, at exactly 3000 ms, closes it.
        later(2900)
        assertTrue(dialog.isShowing)
        later(100)
        assertFalse(dialog.isShowing)

        // A null title hides the title view, and the close image dismisses the message at once,
        // without the delay.
        ToastUtils.showToastCustomizeLayoutSuccess(null, "Sans titre", activity.layoutInflater, activity, null)
        val untitled = shown()!!
        assertEquals(View.GONE, text(untitled, R.id.textview_toast_title_success).visibility)
        untitled.findViewById<View>(R.id.imageview_close_connection_dialog_success)!!.performClick()
        assertFalse(untitled.isShowing)
    }

    @Test
    fun aFailMessageOffersItsRetryOnlyWithATextAndAListener() {
        var retried = false
        // Both a retry text and a listener are given, so the retry button runs the listener and
        // then dismisses the dialog.
        ToastUtils.showToastCustomizeLayoutFail("Échec", "Réessayez", activity.layoutInflater, activity, null, "Réessayer") { retried = true }
        val dialog = shown()!!
        dialog.findViewById<View>(R.id.button_try_again_fail)!!.performClick()
        assertTrue(retried)
        assertFalse(dialog.isShowing)

        // With a null listener the retry button is GONE even though its text is given.
        ToastUtils.showToastCustomizeLayoutFail("Échec", "Réessayez", activity.layoutInflater, activity, null, "Réessayer", null)
        assertEquals(View.GONE, shown()!!.findViewById<View>(R.id.button_try_again_fail)!!.visibility)
    }

    @Test
    fun theNetworkErrorIsSilentWhileTheNoInternetDialogIsUp() {
        // While the no-internet flag is set, showToastNetworkError shows no dialog.
        CPGApplication.noInternetDialogIsDisplayed = true
        ToastUtils.showToastNetworkError(activity)
        assertTrue(shown() == null)

        CPGApplication.noInternetDialogIsDisplayed = false
        ToastUtils.showToastNetworkError(activity)
        val dialog = shown()!!
        // The network error reuses the explorer's internet-error string, with button_close as its
        // only button label.
        assertEquals(activity.getString(R.string.explorer_search_internet_error), text(dialog, R.id.textview_toast_description_fail).text.toString())
        assertEquals(activity.getString(R.string.button_close), text(dialog, R.id.button_cancel_fail).text.toString())
    }

    @Test
    fun theWebViewErrorStaysUntilAButtonClosesIt() {
        var reloaded = false
        ToastUtils.showToastWebViewError("Page", "Indisponible", activity.layoutInflater, activity, null, "Recharger", { reloaded = true }, "Annuler")
        val dialog = shown()!!
        // 5000 ms is past the three seconds that close a success message, yet this error stays up.
        later(5000)
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.button_try_again_fail)!!.performClick()
        assertTrue(reloaded)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun analyticsHitsAreNormalisedAndEventsReachAirship() {
        // The check below shows the normalisation: "Clic Séance" becomes "Clic-Seance" and "Séance
        // du soir" becomes "Seance-du-soir". The event category is "Navigation" and the value 3 is
        // sent as "3".
        TrackingUtils().googleAnaltyicsNavigation("Clic Séance", "Séance du soir", 3)
        TrackingUtils().googleAnalyticsScreen("Écran profil")
        // Takes the last two hits across all trackers: the event and then the screen view.
        // Comparing hits[0] with a whole map also rules out any extra parameters.
        val hits = GoogleAnalytics.getInstance(activity).trackers.flatMap { it.sentHits }.takeLast(2)
        assertEquals(mapOf("&t" to "event", "&ec" to "Navigation", "&ea" to "Clic-Seance", "&el" to "Seance-du-soir", "&ev" to "3"), hits[0])
        // The screen name loses its accent and its space to become "Ecran-profil" under &cd.
        assertEquals("Ecran-profil", hits[1]["&cd"])

        val marquage = MarquageEventLogicImpl()
        // The Firebase event is sent but not asserted; only the Airship event below is checked.
        marquage.logEventFirebase(MarquageParams("home_screen", "home"), activity, "screen")
        marquage.sendAirshipTicketEvent("ticket_bought", Ebillet("t1", movieName = "Dune"), "cinepass", listOf("imax"))
        val event = UAirship.shared().analytics.events.last()
        assertEquals("ticket_bought", event.eventName)
        // The Ebillet's movieName reaches the Airship event as the movie_name property.
        assertEquals("Dune", event.properties["movie_name"])
    }

    @Test
    fun aNotificationAppearsAfterItsDelayAndBlankOrUndelayedOnesAreNot() {
        // The shadow of the system NotificationManager records every notification posted.
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val utils = NotificationUtils()
        // Of these four calls, the first has blank text, the second zero delay and the third a
        // false flag; only the fourth yields a notification.
        utils.updateNotificationInTime(activity, "Séance", " ", 1000, true)
        utils.updateNotificationInTime(activity, "Séance", "Dune", 0, true)
        utils.updateNotificationInTime(activity, "Séance", "Dune", 1000, false)
        utils.updateNotificationInTime(activity, "Séance", "Dune à 20h", 1000, true)
        later(999)
        // At 999 ms nothing has been posted; the next millisecond brings the single notification.
        assertEquals(0, manager.allNotifications.size)
        later(1)
        val notification = shadowOf(manager.allNotifications.single())
        assertEquals("Séance", notification.contentTitle.toString())
        assertEquals("Dune à 20h", notification.contentText.toString())
    }
}
