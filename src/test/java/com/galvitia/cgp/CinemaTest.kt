/*
 * Opens the cinema page and its sheets in the test activity and checks them against the test
 * backend's data: the day's films and hours, the film and showtime sheets, booking through the
 * connection dialog and tunnel, sharing, filters, slides and the map. Expected hours always go
 * through the app's own hour formatter, so the checks do not depend on its display format. Most
 * steps wait with waitFor, because data loads and fragment transactions finish asynchronously.
 */
package com.galvitia.cgp

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.events.SetFilterEvent
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.galvitia.cgp.data.model.message.TagSerializable
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.texts
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.ALaUneSlidesFragment
import com.galvitia.cgp.ui.fragment.BottomSheetCinemasSeancesFragment
import com.galvitia.cgp.ui.fragment.BottomSheetSeanceFragment
import com.galvitia.cgp.ui.fragment.CinemasFilmSeanceInBSFragment
import com.galvitia.cgp.ui.fragment.CinemasFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.TunnelBuyTicketFragment
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The cinema page and what it opens, against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class CinemaTest : BackendTest() {

    /**
     * Waits for the page fragment, then for its list to have items and a first row bound with
     * non-blank text, since the adapter can report items before their views are filled.
     */
    private fun cinemaPage(): CinemasFragment {
        waitFor { activity.supportFragmentManager.findFragmentByTag(CinemasFragment.TAG) != null }
        val page = activity.supportFragmentManager.findFragmentByTag(CinemasFragment.TAG) as CinemasFragment
        waitFor { (page.binding.recyclerViewCinemaShows.adapter?.itemCount ?: 0) > 0 &&
            page.binding.recyclerViewCinemaShows.findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it).any { t -> t.isNotBlank() } } == true }
        return page
    }

    @Test
    fun theCinemaPageShowsTheDaysFilmsWithTheirShowtimes() {
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, false, null)
        val page = cinemaPage()

        val shown = texts(page.binding.root)
        // Both films must be on the page; startsWith tolerates extra text after the title in the
        // same view.
        assertEquals("CGP Tunis City", page.binding.textViewCinemaName.text.toString())
        assertTrue(shown.toString(), shown.any { it.startsWith("The Great Journey") } && shown.any { it.startsWith("Sleepless Night") })
        // containsAll ignores order, so the hours may come from either film's card.
        assertTrue(shown.containsAll(hours("10:30", "14:00", "20:30", "18:45")))
        // hours returns a list, so single() takes its one formatted string for the membership
        // check.
        assertFalse("tomorrow's showtime", hours("21:00").single() in shown)
    }

    /**
     * The tag alone is not enough, since more than one sheet is added as modal; the cast succeeds
     * only once a fragment of type T with a view is there.
     */
    private inline fun <reified T : Fragment> shown(tag: String): T {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? T)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The showtimes' hours shown in a list. */
    private fun showtimes(list: RecyclerView) = texts(list).filter { Regex("\\d\\d\\D\\d\\d").matches(it) }

    /** Hours as the app writes them. */
    private fun hours(vararg hours: String) = hours.map { DateUtils.formatDateHourSeance(SimpleDateFormat("HH:mm", Locale.US).parse(it)) }

    @Test
    fun aFilmCardOpensItsShowtimesSheetWhoseShowtimeOpensItsSheet() {
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, false, null)
        val page = cinemaPage()
        // Tapping the first film card opens its showtimes sheet, which hosts the film fragment as
        // its only child.
        page.binding.recyclerViewCinemaShows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val sheet = shown<BottomSheetCinemasSeancesFragment>("modal")
        waitFor { sheet.childFragmentManager.fragments.firstOrNull()?.view != null }
        val films = sheet.childFragmentManager.fragments.single() as CinemasFilmSeanceInBSFragment
        val list = films.binding.include.recyclerviewSeanceAdaptercinemaseance
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("The Great Journey", films.binding.textviewNameFilm.text.toString())
        // assertEquals compares lists, so the sheet must list this film's hours in this order.
        assertEquals(hours("10:30", "14:00", "20:30"), showtimes(list))

        // Position 1 is the second showtime, 14:00, which the opened sheet's hour must match.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { (sheet.childFragmentManager.findFragmentByTag("modal") as? BottomSheetSeanceFragment)?.view != null }
        val seance = sheet.childFragmentManager.findFragmentByTag("modal") as BottomSheetSeanceFragment
        assertEquals(hours("14:00").single(), seance.requireView().findViewById<TextView>(R.id.textView_hour_bottomsheetseance)!!.text.toString())

        // Turned, the sheet lists its showtimes again, and the screen it replaced no longer listens.
        controller.recreate()
        // recreate builds a new activity, so the field must point at it before fragments are
        // looked up again.
        activity = controller.get()
        // After recreation the sheet is looked up afresh, and filterIsInstance picks the film
        // fragment among its children.
        val turned = shown<BottomSheetCinemasSeancesFragment>("modal").childFragmentManager.fragments.filterIsInstance<CinemasFilmSeanceInBSFragment>().single()
        waitFor { showtimes(turned.binding.include.recyclerviewSeanceAdaptercinemaseance) == hours("10:30", "14:00", "20:30") }
        // The app's crash handler writes into the crashes folder, so an empty or missing folder
        // means no uncaught exception during the rotation.
        assertTrue(File(activity.filesDir, "crashes").listFiles().isNullOrEmpty())
    }

    @Test
    fun theShowtimeSheetShowsTheShowtimeAndBooksOnlyForASignedInUser() {
        activity.goToCinemaWithSeance(activity.supportFragmentManager, "cgp-tunis-city", "st-1002", null, null)
        val sheet = shown<BottomSheetSeanceFragment>("modal")
        // Hour, version, room, cinema, duration and the expected end line, built from the app's
        // own string resource, must all appear in the sheet.
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(hours("14:00") + listOf("VOST", "Salle 3", "CGP Tunis City", "2h05", activity.getString(R.string.label_bottomsheetseance_fin_prevue, hours("16:20").single()))))
        // The showtime is accessible (its tag "pmr"): the line says so.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.imageview_tag_pmr)!!.visibility)

        // Signed out, booking opens the connection dialog and no tunnel is requested yet.
        sheet.requireView().findViewById<View>(R.id.button_book_bottomsheetseance)!!.performClick()
        val dialog = shown<ConnectionDialogFragment>("dialogConnectionFragment").requireView()
        assertTrue(backend.issuedTunnels.isEmpty())

        // Once signed in, the booking goes on to that showtime's tunnel.
        dialog.findViewById<EditText>(R.id.edit_text_connection_email)!!.setText("lea.martin@mail.example")
        dialog.findViewById<EditText>(R.id.edit_text_connection_password)!!.setText("popcorn42")
        // Submitting the credentials signs in and continues the same booking without another tap
        // on the book button.
        dialog.findViewById<View>(R.id.button_connection)!!.performClick()
        shown<TunnelBuyTicketFragment>("TunnelWebView")
        // The one tunnel issued is for this showtime and carries the signed-in account.
        assertTrue(backend.issuedTunnels.single().startsWith("https://s.movies.example/tunnel/st-1002?account=acc-1001"))
    }

    @Test
    fun theShowtimeSheetSharesItsTextLinkAndPoster() {
        activity.goToCinemaWithSeance(activity.supportFragmentManager, "cgp-tunis-city", "st-1002", null, null)
        val sheet = shown<BottomSheetSeanceFragment>("modal")
        sheet.requireView().findViewById<View>(R.id.button_share_bottomsheetseance)!!.performClick()
        // Picasso hands a load that was still downloading over 200 ms later: the clock moves on while waiting.
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); shadowOf(activity).peekNextStartedActivity() != null }

        // The share goes out through a chooser, so the real share intent is the one carried in
        // EXTRA_INTENT.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text holds the film title, the date part and the cinema name, then the showtime's
        // public link.
        assertTrue(text, text.startsWith("The Great Journey le ") && text.endsWith(", au cinema CGP Tunis City https://www.movies.example/seance/st-1002"))
        assertEquals("image/png", sent.type)
        // The poster travels as a PNG stream URI beside the text.
        assertNotNull(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun bookingOpensTheBackendsTunnelOnlineAndTellsTheConnectionFailedOffline() {
        signedIn()
        activity.goToCinemaWithSeance(activity.supportFragmentManager, "cgp-tunis-city", "st-1003", null, null)
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shown<BottomSheetSeanceFragment>("modal").requireView().findViewById<View>(R.id.button_book_bottomsheetseance)!!.performClick()
        // Offline, booking shows the internet error dialog and requests no tunnel.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.explorer_search_internet_error_title)))
        assertTrue(backend.issuedTunnels.isEmpty())

        // Restoring a connected Wi-Fi network lets the same button go through.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shown<BottomSheetSeanceFragment>("modal").requireView().findViewById<View>(R.id.button_book_bottomsheetseance)!!.performClick()
        val tunnel = shown<TunnelBuyTicketFragment>("TunnelWebView")
        // single() also proves the offline tap never reached the backend.
        val url = backend.issuedTunnels.single()
        assertTrue(url, url.startsWith("https://s.movies.example/tunnel/st-1003?account=acc-1001"))
        // The tunnel web view loads exactly the URL the backend issued.
        assertEquals(url, shadowOf(tunnel.requireView().findViewById<WebView>(R.id.web_view_tunnel)!!).lastLoadedUrl)
    }

    @Test
    fun aBookingAnsweredOnceTheAppIsInTheBackgroundClosesItsSheet() {
        signedIn()
        activity.goToCinemaWithSeance(activity.supportFragmentManager, "cgp-tunis-city", "st-1003", null, null)
        val sheet = shown<BottomSheetSeanceFragment>("modal")
        sheet.requireView().findViewById<View>(R.id.button_book_bottomsheetseance)!!.performClick()
        // The app goes to the background and saves its state while the tunnel request is still
        // pending.
        controller.pause().stop().saveInstanceState(Bundle())
        // When the answer comes in that state, the sheet is removed rather than left open.
        waitFor { !sheet.isAdded }
        // The tunnel request itself was still sent for this showtime.
        assertTrue(backend.issuedTunnels.single().startsWith("https://s.movies.example/tunnel/st-1003"))
    }

    @Test
    fun theFilterKeepsTheShowtimesOfItsSlotsVersionsAndTagsAndTheSheetResetsIt() {
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, false, null)
        val page = cinemaPage()
        val list = page.binding.recyclerViewCinemaShows
        // Publishes the filter event on RxBus for the page's date, then waits until the listed
        // hours equal the expected ones.
        fun filter(filter: FilterSeanceObject, expected: List<String>) {
            RxBus.publish(SetFilterEvent(filter, page.date, 3))
            waitFor { showtimes(list) == expected }
        }
        filter(FilterSeanceObject(timeBeforeNoon = true), hours("10:30"))
        // Two slots give the union of their showtimes: 10:30 before noon plus 20:30 and 18:45 in
        // the evening, listed in page order rather than by time.
        filter(FilterSeanceObject(timeBeforeNoon = true, timeEvening = true), hours("10:30", "20:30", "18:45"))
        // A version filter keeps only the VOST showtimes, 14:00 and 18:45.
        filter(FilterSeanceObject(listVersion = mutableListOf("VOST")), hours("14:00", "18:45"))
        // A tag filter keeps only the showtime tagged pmr, 14:00.
        filter(FilterSeanceObject(listTag = arrayListOf(TagSerializable("pmr", "Accessible"))), hours("14:00"))

        // The first card's sheet opens with the filter still applied, so it lists only 14:00.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sheet = shown<BottomSheetCinemasSeancesFragment>("modal")
        waitFor { sheet.childFragmentManager.fragments.firstOrNull()?.view != null }
        val films = sheet.childFragmentManager.fragments.single() as CinemasFilmSeanceInBSFragment
        waitFor { showtimes(films.binding.include.recyclerviewSeanceAdaptercinemaseance) == hours("14:00") }
        // Resetting in the sheet clears the filter for the page too, bringing back all four hours.
        films.binding.include.buttonResetFilter.performClick()
        waitFor { showtimes(list) == hours("10:30", "14:00", "20:30", "18:45") }
    }

    @Test
    fun theSlidesOpenNewsInTheWebViewAndOtherLinksOutside() {
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, false, null)
        cinemaPage().binding.buttonCinemaSlides.performClick()
        val slides = shown<ALaUneSlidesFragment>(ALaUneSlidesFragment.TAG)
        val list = slides.requireView().findViewById<RecyclerView>(R.id.recylerview_a_la_une_slides)!!
        // Two slides are expected: the first links to news, the second to an outside site.
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(activity.getString(R.string.a_la_une_fragment_title, "CGP Tunis City"), slides.requireView().findViewById<TextView>(R.id.textview_cinema_name)!!.text.toString())

        // Tapping the first slide's button opens the news in the in-app web view.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_slide)!!.performClick()
        // Signed out, the news page loads unsigned.
        val news = shown<WebViewFragment>(WebViewFragment.TAG).requireView().findViewById<WebView>(R.id.web_view)!!
        waitFor { shadowOf(news).lastLoadedUrl != null }
        assertTrue(shadowOf(news).lastLoadedUrl, shadowOf(news).lastLoadedUrl.contains("/m/actualit"))
        // No auth URL was issued, since no user is signed in.
        assertTrue(backend.issuedAuthUrls.isEmpty())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.button_slide)!!.performClick()
        // The second slide leaves the app through an ACTION_VIEW intent for its link.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://www.festival.example/programme", intent.dataString)
    }

    @Test
    fun theCinemaPagePutsItsMapInItsFrame() {
        // The fourth argument is true here, unlike in the other tests, and the page is then
        // expected to put a SupportMapFragment in its mapContainer frame.
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, true, null)
        val page = cinemaPage()
        waitFor { page.childFragmentManager.findFragmentById(R.id.mapContainer) is SupportMapFragment }
    }
}
