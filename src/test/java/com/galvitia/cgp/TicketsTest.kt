/*
 * Exercises card scanning, the ticket wallet, ticket details and cancelling through the activity's
 * navigation methods, against the backend from BackendTest. Helpers wait for fragments by tag
 * until their views exist, open the wallet and wait for its first row, and type a number into the
 * scan page and submit it. Most checks read texts by view id; some also look at backend records
 * such as issuedAuthUrls or at the local store through RealmDataSource. Every result that arrives
 * asynchronously is guarded by waitFor.
 */
package com.galvitia.cgp

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.events.OnGetCardListEvent
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.BottomSheetCancelTicketFragment
import com.galvitia.cgp.ui.fragment.ChallengeDialogFragment
import com.galvitia.cgp.ui.fragment.TicketWalletFragment
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.utils.rx.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** Scan, tickets wallet, ticket detail and cancel, against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class TicketsTest : BackendTest() {

    /**
     * Fails at !! if no view with id is under root.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    /**
     * Polls until a fragment with tag is found and has its view, then returns it; the activity's
     * manager by default, or a child manager for nested fragments.
     */
    private fun fragment(tag: String, manager: androidx.fragment.app.FragmentManager = activity.supportFragmentManager): Fragment {
        var found: Fragment? = null
        waitFor { found = manager.findFragmentByTag(tag); found?.view != null }
        return found!!
    }

    /**
     * Navigates to the wallet and returns its list only once at least one row is laid out, so
     * getChildAt(0) has a row.
     */
    private fun wallet(): RecyclerView {
        activity.goToTicket()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is TicketWalletFragment }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_tickets)!!
        waitFor { list.childCount > 0 }
        return list
    }

    /**
     * Opens the scan page, enters number and submits; the answer arrives later, so callers poll on
     * the returned view.
     */
    private fun scan(number: String): View {
        activity.goToScan()
        val view = fragment("ScanFragment").requireView()
        view.findViewById<EditText>(R.id.edit_text_scan_number)!!.setText(number)
        view.findViewById<Button>(R.id.button_scan)!!.performClick()
        return view
    }

    @Test
    fun theWalletShowsTheBackendsTicketsWithOffersVouchersAndAlerts() {
        signedIn()
        // Subscribed before the wallet opens so the card-list event it triggers is recorded.
        val offers = RxBus.listen(OnGetCardListEvent::class.java).test()
        val item = wallet().getChildAt(0)

        assertEquals("Le Voyage de Nour", text(item, R.id.textview_film_name_ticketwallet))
        assertEquals("Galvitia Les Berges", text(item, R.id.textview_cinema_name_ticketwallet))
        assertEquals("Seats F7, F8, F9, F10, F11", text(item, R.id.textview_places_available_ticketwallet))
        assertEquals("+2", text(item, R.id.textview_moreplace_ticketwallet))
        assertEquals("Screen 4", text(item, R.id.textview_room_number_ticketwallet))
        // A drawable on the QR view shows a code image was set.
        assertNotNull(item.findViewById<ImageView>(R.id.imageview_qrcode)!!.drawable)
        // Tapping the buy-click-serve area opens a WebViewFragment, and the backend must then have
        // issued an auth URL for order CMD-7731.
        item.findViewById<View>(R.id.buy_click_serve_layout)!!.performClick()
        fragment(WebViewFragment.TAG)
        waitFor { backend.issuedAuthUrls.any { it.startsWith("https://s.movies.example/fr/cs/CMD-7731?") } }
        // Card offers and the wallet alert both load after the wallet appears, so they are awaited
        // together.
        waitFor { offers.valueCount() == 1 && activity.findViewById<View>(R.id.text_view_wallet_alert)!!.isShown }
        assertEquals(listOf("PATHE FID", "PATHE PASS"), offers.values().single().cards.single().offers!!.map { it.type })
        // The alert is read from the whole window, as it lies outside the wallet's rows.
        assertTrue(text(activity.window.decorView, R.id.text_view_wallet_alert).startsWith("Works at Galvitia Lac"))
        // A voucher from the wallet's data ends up stored by its number.
        waitFor { RealmDataSource().getVoucherByNumber("VCH-5521") != null }
    }

    @Test
    fun aTicketsDetailOpensAndItsCancelRemovesItFromBackendAndWallet() {
        signedIn()
        // The pmr tag must be stored before the detail opens, so the detail can show it by its
        // label.
        waitFor { RealmDataSource().getTagByTag("pmr") != null }
        activity.goToTicketDetail("CMD-7731", true)
        val detail = fragment("ticketDetailFragment").requireView()
        waitFor { text(detail, R.id.text_view_movie_ticketdetail) == "Le Voyage de Nour" }
        assertEquals("Tous publics", text(detail, R.id.text_view_rating_ticketdetail))
        assertEquals("Accessible", text(detail, R.id.text_view_tags_ticketdetail))
        assertNotNull(detail.findViewById<ImageView>(R.id.imageview_qrcode_ticketdetail)!!.drawable)

        // The cancel link sits in the wallet's first row, so the wallet is reopened and that row
        // used.
        wallet().getChildAt(0).findViewById<View>(R.id.text_view_cancelebillet_ticketdetail)!!.performClick()
        val sheet = fragment("CancelTicketBottomSheet")
        sheet.requireView().findViewById<Button>(R.id.button_confirm_cancelticket)!!.performClick()
        // The sheet closes itself once the cancel succeeds.
        waitFor { !sheet.isAdded }

        // The cancelled ticket is gone from the store, one ticket is left, and it is now the first
        // row.
        assertNull(RealmDataSource().getEbilletById("CMD-7731"))
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler_view_tickets)!!.adapter!!.itemCount)
        assertEquals("Orbites", text(wallet().getChildAt(0), R.id.textview_film_name_ticketwallet))
    }

    @Test
    fun aRefusedCancelShowsTheBackendsReasonAndOfflineTheDetailComesFromTheStore() {
        signedIn()
        wallet()
        // The sheet is shown directly for CMD-6402, an order the backend refuses to cancel and
        // gives a reason for.
        BottomSheetCancelTicketFragment.newInstance("CMD-6402").show(activity.supportFragmentManager, "cancel")
        val sheet = fragment("cancel").requireView()
        sheet.findViewById<Button>(R.id.button_confirm_cancelticket)!!.performClick()
        val error = sheet.findViewById<TextView>(R.id.text_view_error_cancelticket)!!
        waitFor { error.isShown }
        // The backend's own reason replaces the sheet's message.
        assertEquals("La commande CMD-6402 n'est plus remboursable.", error.text.toString())

        // The backend can no longer be reached: its address now refuses connections.
        backend.stop()
        System.setProperty("cgp.backend", "127.0.0.1:1")
        // An answer without a reason leaves the sheet's own message.
        sheet.findViewById<Button>(R.id.button_confirm_cancelticket)!!.performClick()
        // The text changes only when the second attempt fails, so the poll waits on the text
        // itself.
        waitFor { error.text.toString() == activity.getString(R.string.ticket_cancel_error) }
        // With the backend unreachable, the detail shown has to come from what the store saved
        // while the wallet loaded.
        activity.goToTicketDetail("CMD-6402", false)
        val detail = fragment("ticketDetailFragment").requireView()
        waitFor { text(detail, R.id.text_view_movie_ticketdetail) == "Orbites" }
        assertEquals("Galvitia Lac", text(detail, R.id.text_view_cinema_ticketdetail))
    }

    @Test
    fun aScannedCardIsShownSavedAndAttached() {
        signedIn()
        val view = scan("CP5-0001-2027")
        // The label switches to the card's name once the scan answer arrives.
        waitFor { text(view, R.id.text_view_scan_label) == "Carte 5 places" }
        assertEquals("Remaining seats: 5", text(view, R.id.text_view_scan_remaining))
        // The scan result is saved locally under the card number, with a token.
        assertNotNull(RealmDataSource().getScanInfoById("CP5-0001-2027")!!.token)

        view.findViewById<Button>(R.id.button_scan_attach)!!.performClick()
        // Success is shown in a dialog, found through the latest dialog's description text.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textview_toast_description_success)?.text?.toString() == activity.getString(R.string.scan_attach_success) }
        // Reads prepaids through the same factory the activity uses and blocks for the first
        // emission; the attached card must be there with 5 remaining.
        val prepaids = ViewModelProvider(activity, activity.factory)[MyAccountViewModel::class.java].fetchPrepaids().blockingFirst()
        assertEquals(5, prepaids.single { it.cardNumber == "CP5-0001-2027" }.remaining)
    }

    @Test
    fun aScanAsksItsChallengeRoundsOneAfterAnother() {
        signedIn()
        val view = scan("CP10-0042-2027")
        // The challenge dialogs are children of the scan fragment, so its child manager is
        // searched.
        val scanFragment = activity.supportFragmentManager.findFragmentByTag("ScanFragment")!!
        // Two rounds in a row; each waits for a challenge to be added, answers it, then waits for
        // it to be removed before the next.
        repeat(2) {
            var challenge: ChallengeDialogFragment? = null
            waitFor {
                challenge = scanFragment.childFragmentManager.findFragmentByTag(ChallengeDialogFragment.TAG) as ChallengeDialogFragment?
                challenge?.view != null && challenge!!.isAdded
            }
            val dialog = challenge!!.requireView()
            // Same sum as at sign-in: a label "3 + 4" is answered with 7.
            val (a, b) = Regex("(\\d+) \\+ (\\d+)").find(text(dialog, R.id.text_view_challenge_label))!!.destructured
            dialog.findViewById<EditText>(R.id.edit_text_challenge_answer)!!.setText((a.toInt() + b.toInt()).toString())
            dialog.findViewById<Button>(R.id.button_challenge)!!.performClick()
            // Waits for this round's dialog to close, so the next iteration looks for a fresh one.
            waitFor { !challenge!!.isAdded }
        }
        // After both rounds the scan completes and the label shows the card.
        waitFor { text(view, R.id.text_view_scan_label) == "Carte 10 places" }
    }
}
