/*
 * Opens SettingsActivity in Robolectric before each test and destroys it after, then drives it by
 * clicking preferences by key and reading the toolbar title. The preference list and the pages it
 * opens are swapped in the preference_layout container, which shown() reads. tap() finds the
 * preference in whichever PreferenceFragmentCompat is shown, so it fails with a cast error when a
 * non-preference page is on top.
 */
package com.galvitia.cgp

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.activity.SettingsActivity
import com.galvitia.cgp.ui.fragment.AboutFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.NotificationFragment
import com.galvitia.cgp.utils.rx.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings screen and its pages. */
@RunWith(CgpTestRunner::class)
class SettingsTest {

    private lateinit var controller: ActivityController<SettingsActivity>
    private lateinit var activity: SettingsActivity

    @Before
    fun open() {
        // setup() takes the activity through create, start and resume to visible, so the
        // preference list is attached before the first tap.
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun close() {
        controller.destroy()
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.preference_layout)

    private fun tap(key: String) {
        (shown() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        // The condition is always true; the call gives the fragment change started by the click
        // one pass through waitFor before the caller inspects the screen.
        waitFor { true }
    }

    private fun title() = activity.findViewById<android.widget.TextView>(R.id.text_view_title_toolbar)!!.text.toString()

    @Test
    fun aPageOpensWithItsTitleAndBackReturnsToTheList() {
        tap("about")

        assertTrue(shown() is AboutFragment)
        assertEquals(activity.getString(R.string.settings_about), title())
        // The toolbar's back image returns to the list, whose title is settings_title.
        activity.findViewById<android.view.View>(R.id.image_view_back_toolbar)!!.performClick()
        waitFor { true }
        assertEquals(activity.getString(R.string.settings_title), title())
    }

    @Test
    fun signedOutNotificationsAskToSignInAndAnAccountOpensThem() {
        tap("notifications")

        // While signed out, the notifications key opens a ConnectionDialogFragment tagged
        // dialogConnectionFragment instead of the page.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dialogConnectionFragment") is ConnectionDialogFragment)
        // Publishing an account event, as a finished sign-in would, is enough for the screen to go
        // on to NotificationFragment.
        RxBus.publish(OnUserAccountFetched(UserAccount(id = "acc-1001")))
        waitFor { shown() is NotificationFragment }
    }

    @Test
    fun aLanguageChangeIsStoredAndRelaunchesTheScreenInIt() {
        tap("language")
        // The language page is now shown, so "fr" is a key in it.
        tap("fr")

        // Choosing a language starts SettingsActivity again and finishes this one; the started
        // intent is taken from the shadow to build the new activity.
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, relaunch.component!!.className)
        assertTrue(activity.isFinishing)
        val again = Robolectric.buildActivity(SettingsActivity::class.java, relaunch).setup()
        // The relaunched screen reads the stored choice, so its title is in French.
        assertEquals("Paramètres", title(again.get()))
        again.destroy()
    }

    /**
     * Reads the title from a given activity, used for the relaunched one.
     */
    private fun title(settings: SettingsActivity) =
        settings.findViewById<android.widget.TextView>(R.id.text_view_title_toolbar)!!.text.toString()
}
