/*
 * Opens MainActivity with ACTION_VIEW intents that carry site URLs and checks where each link
 * lands. A link can land on the fragment in R.id.content, a started activity, a tagged sign-in
 * dialog, a URL loaded into a WebView, or an auth URL the backend records. Each link gets its own
 * activity through open, which records the controller so that close can destroy every one of them
 * after the test. Signed-in cases call signedIn first. Signed-out cases fill the connection
 * dialog, click its button, and then wait for the destination. Every landing is checked inside a
 * waitFor condition rather than right after setup.
 */
package com.galvitia.cgp

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.activity.SettingsActivity
import com.galvitia.cgp.ui.fragment.BottomSheetTicketDetailFragment
import com.galvitia.cgp.ui.fragment.CinemasFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
import com.galvitia.cgp.ui.fragment.TicketWalletFragment
import com.galvitia.cgp.ui.fragment.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The site's links, opened in the app by UniversalLinkViewModel through MainActivity. */
@RunWith(CgpTestRunner::class)
class DeepLinkTest : BackendTest() {

    /**
     * Holds the controllers built by open during the current test; a test may add several, as
     * aSiteLinkOpensItsPage adds four.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Runs after each test and destroys every controller that open recorded during it.
     */
    @After
    fun close() = opened.forEach { it.destroy() }

    /**
     * Builds MainActivity with an ACTION_VIEW intent whose data is the parsed link, then drives it
     * through Robolectric's setup (create, start, resume, visible). It records the controller and
     * returns the activity.
     */
    private fun open(link: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
            .also { opened += it }.get()

    /**
     * Returns the fragment now in the R.id.content container, or null; the tests read the landing
     * page from it.
     */
    private fun MainActivity.page() = supportFragmentManager.findFragmentById(R.id.content)

    @Test
    fun aSiteLinkOpensItsPage() {
        signedIn()

        val cinema = open("https://www.movies.example/cinemas/cgp-sousse-mall?date=2027-03-12")
        waitFor { cinema.page() is CinemasFragment }
        // The cinema page receives the path segment after cinemas under the "param-slug" argument;
        // the link's date query is not checked.
        assertEquals("cgp-sousse-mall", cinema.page()!!.requireArguments().getString("param-slug"))

        val film = open("https://www.movies.example/films/nuit-blanche")
        waitFor { film.page() is FilmDetailFragment }

        val tickets = open("https://www.movies.example/mon-compte/billets")
        waitFor { tickets.page() is TicketWalletFragment }

        val settings = open("https://www.movies.example/parametres")
        // The settings link lands in no fragment; for a signed-in user it is enough that the
        // activity started another activity.
        waitFor { shadowOf(settings).nextStartedActivity != null }
    }

    @Test
    fun aConnectedPageAsksASignedOutUserToSignInFirstThenOpens() {
        // No signedIn here, so the settings link must first put up the sign-in dialog.
        val settings = open("https://www.movies.example/parametres")
        // The dialog is looked up by the "param_setting" tag, and the test waits until that tag
        // holds a ConnectionDialogFragment before reading its view.
        waitFor { settings.supportFragmentManager.findFragmentByTag("param_setting") is ConnectionDialogFragment }
        val dialog = settings.supportFragmentManager.findFragmentByTag("param_setting")!!.requireView()
        dialog.findViewById<EditText>(R.id.edit_text_connection_email)!!.setText("lea.martin@mail.example")
        dialog.findViewById<EditText>(R.id.edit_text_connection_password)!!.setText("popcorn42")
        // Only after the connection button is clicked with filled fields does the test expect
        // SettingsActivity to be the next started activity.
        dialog.findViewById<Button>(R.id.button_connection)!!.performClick()
        waitFor { shadowOf(settings).nextStartedActivity?.component?.className == SettingsActivity::class.java.name }
    }

    @Test
    fun anInSeatCodeOpensClickAndServeForItsSeat() {
        signedIn()

        // The assertion below traces the code after "#/": A1234B56C7 becomes
        // inseatexperience/1234?screen=56&seat=7 in the loaded URL.
        val main = open("https://www.movies.example/fr/inseatexperience/#/A1234B56C7")
        // This is a lambda rather than a value because the WebViewFragment and its WebView may not
        // exist yet; each call looks them up again.
        val page = { main.supportFragmentManager.findFragmentByTag(WebViewFragment.TAG)?.view?.findViewById<WebView>(R.id.web_view) }
        waitFor { page()?.let { shadowOf(it).lastLoadedUrl } != null }
        // The loaded URL doubles as the assertion message, so a failure prints what was actually
        // loaded.
        assertTrue(shadowOf(page()).lastLoadedUrl, shadowOf(page()).lastLoadedUrl.contains("inseatexperience/1234?screen=56&seat=7"))

        // A code too short to hold a seat is logged, not thrown: the main page stays and nothing crashes.
        val broken = open("https://www.movies.example/inseatexperience/#/A12")
        // A link that does nothing gives no event to wait on, so two seconds of wall time pass
        // through waitFor before the checks.
        val settled = System.currentTimeMillis() + 2_000
        waitFor { System.currentTimeMillis() > settled }
        assertTrue(broken.page() is HomeFragment)
        // listFiles returns null when the crashes directory is absent, and isNullOrEmpty accepts
        // both that and an empty directory.
        assertTrue(File(broken.filesDir, "crashes").listFiles().isNullOrEmpty())
        // The rejected code must leave at least one entry under the "Deeplink_clickserve" log tag.
        assertTrue(ShadowLog.getLogsForTag("Deeplink_clickserve").isNotEmpty())
    }

    @Test
    fun anOrderLinkOpensItsTicketOrItsSignedPage() {
        // A signed-out user signs in first, then the ticket opens.
        val ticket = open("https://www.movies.example/commande?cmdid=CMD-7731&showEbillet=1")
        // The order link uses a different dialog tag from the settings link,
        // "dialogConnectionFragment". The test waits for that dialog's view, not just the
        // fragment.
        waitFor { ticket.supportFragmentManager.findFragmentByTag("dialogConnectionFragment")?.view != null }
        val dialog = ticket.supportFragmentManager.findFragmentByTag("dialogConnectionFragment")!!.requireView()
        dialog.findViewById<EditText>(R.id.edit_text_connection_email)!!.setText("lea.martin@mail.example")
        dialog.findViewById<EditText>(R.id.edit_text_connection_password)!!.setText("popcorn42")
        dialog.findViewById<Button>(R.id.button_connection)!!.performClick()
        // The ticket detail is a bottom sheet found among all fragments rather than by tag.
        waitFor { ticket.supportFragmentManager.fragments.any { it is BottomSheetTicketDetailFragment } }

        val order = open("https://www.movies.example/commande-web?cmdid=CMD-7731")
        // The commande-web link opens no ticket; its only visible effect here is an auth URL
        // issued by the backend.
        waitFor { backend.issuedAuthUrls.isNotEmpty() }
        // single() also requires that exactly one URL was issued, and the link's cmdid must reach
        // the confirmation URL's query.
        assertTrue(backend.issuedAuthUrls.single().startsWith("https://s.movies.example/api/app/webview/confirmation?cmdid=CMD-7731"))
    }
}
