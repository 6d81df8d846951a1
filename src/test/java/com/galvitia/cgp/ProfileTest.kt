/*
 * Signs in, opens MyAccountFragment and checks its account header and its context cards
 * RecyclerView: the rating prompt, email opt-in, birthday offer and help request. It also checks
 * card ordering through TicketViewModel.processCardList, the prepaid sheet and the advantages
 * sheet. contextTypes lists the adapter's item view types, and contextCard scrolls to the first
 * position of a type and returns its view. Tests therefore act on cards by type, not position.
 * Effects are read back from the local Realm store through RealmDataSource, and the profile is
 * reopened to check that closed cards stay closed.
 */
package com.galvitia.cgp

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.texts
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.activity.SettingsActivity
import com.galvitia.cgp.ui.adapter.AdvantageViewHolder
import com.galvitia.cgp.ui.adapter.ContextProfileAdapter
import com.galvitia.cgp.ui.adapter.MyCardsCinepassCineCardsViewHolder
import com.galvitia.cgp.ui.fragment.BottomSheetAdvantagesFragment
import com.galvitia.cgp.ui.fragment.BottomSheetCardPrepaidFragment
import com.galvitia.cgp.ui.fragment.FilmsGridFragment
import com.galvitia.cgp.ui.fragment.MyAccountFragment
import com.galvitia.cgp.viewmodel.TicketViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile page with its context cards, cards and prepaids and advantages. */
@RunWith(CgpTestRunner::class)
class ProfileTest : BackendTest() {

    /**
     * Signs in before navigating, then waits for the profile's view.
     */
    private fun openProfile(): MyAccountFragment {
        signedIn()
        activity.goToProfile()
        waitFor { profile()?.view != null }
        return profile()!!
    }

    /**
     * Returns null until MyAccountFragment is added under its TAG.
     */
    private fun profile() = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG) as MyAccountFragment?

    private fun contextCards(fragment: MyAccountFragment): RecyclerView =
        fragment.requireView().findViewById<RecyclerView>(R.id.context_recyclerView)!!

    /**
     * Returns the view types in adapter order, one per item; an empty list means no context card
     * is shown.
     */
    private fun contextTypes(fragment: MyAccountFragment): List<Int> =
        contextCards(fragment).adapter!!.let { adapter -> (0 until adapter.itemCount).map { adapter.getItemViewType(it) } }

    /**
     * The type must be present: indexOf gives -1 for a missing type, and no holder would ever
     * appear for it.
     */
    private fun contextCard(fragment: MyAccountFragment, type: Int): View {
        val list = contextCards(fragment)
        val position = contextTypes(fragment).indexOf(type)
        // Scrolling first makes the list create a holder at that position, which the wait then
        // picks up.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theProfileShowsTheAccountItsFeelingsAndContextCardsAndOpensTheSettings() {
        val fragment = openProfile()
        val root = fragment.requireView()

        // The header's name and count appear only once the account data has arrived.
        waitFor { "Léa" in texts(root) && "14" in texts(root) }
        waitFor { contextTypes(fragment).size == 4 }
        // The rating prompt is the first of the four context cards.
        assertEquals(ContextProfileAdapter.MOVIE_NOTATION, contextTypes(fragment).first())
        waitFor { texts(root).any { it.startsWith("Dune") } && texts(root).any { it.startsWith("Alien") } }

        root.findViewById<View>(R.id.imagebutton_settings_monprofil)!!.performClick()
        // The settings button starts SettingsActivity directly as the next activity.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // "View all" of the list's slider lists the films in the user's list, and no rated-only one.
        root.findViewById<View>(R.id.textview_view_all)!!.performClick()
        // "View all" opens a grid that holds Dune and Heat from the user's list but not Alien,
        // which is only rated.
        waitFor { activity.supportFragmentManager.findFragmentByTag(FilmsGridFragment.TAG)?.view?.let { grid ->
            texts(grid).let { it.any { t -> t.startsWith("Dune") } && it.any { t -> t.startsWith("Heat") } && it.none { t -> t.startsWith("Alien") } } } == true }
    }

    @Test
    fun theContextCardsActOnTheAccountAndStayClosed() {
        val fragment = openProfile()
        waitFor { contextTypes(fragment).size == 4 }

        // Checking the switch runs its listener; the opt-in card then leaves the list and
        // newsletterSubscription is stored as true.
        contextCard(fragment, ContextProfileAdapter.PROMOTION_EMAIL).findViewById<SwitchCompat>(R.id.switch_optin)!!.isChecked = true
        waitFor { ContextProfileAdapter.PROMOTION_EMAIL !in contextTypes(fragment) }
        assertEquals(true, RealmDataSource().getUserAccount()!!.newsletterSubscription)

        contextCard(fragment, ContextProfileAdapter.BIRTHDAY_OFFER).findViewById<View>(R.id.text_date_picker)!!.performClick()
        // The birthday card's click leaves a DatePickerDialog as the latest dialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ContextProfileAdapter.BIRTHDAY_OFFER !in contextTypes(fragment) }
        // DatePickerDialog months are zero-based, so month 2 is written as 03 in the stored
        // day/month/year string.
        assertEquals("05/03/1990", RealmDataSource().getUserAccount()!!.dateOfBirth)

        contextCard(fragment, ContextProfileAdapter.HELP_REQUEST).findViewById<View>(R.id.dismiss_request_button)!!.performClick()
        contextCard(fragment, ContextProfileAdapter.MOVIE_NOTATION).findViewById<View>(R.id.dismiss_notation_button)!!.performClick()
        // Dismissing the help and rating cards leaves no context card.
        waitFor { contextTypes(fragment).isEmpty() }
        // Dismissing the cards does not remove the account from Realm.
        assertTrue(RealmDataSource().getUserAccount() != null)

        // The profile is reopened, then left 1.5 s of wall time to load before the check that the
        // dismissed cards did not come back.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.goToProfile()
        waitFor { profile()?.view != null && "Léa" in texts(profile()!!.requireView()) }
        val loaded = System.currentTimeMillis() + 1_500
        waitFor { System.currentTimeMillis() > loaded }
        assertTrue(contextTypes(profile()!!).isEmpty())
    }

    @Test
    fun theFilmsToNoteAreRatedOneAfterTheOtherAndJoinTheRatedFilms() {
        val fragment = openProfile()
        waitFor { ContextProfileAdapter.MOVIE_NOTATION in contextTypes(fragment) }
        val prompt = contextCard(fragment, ContextProfileAdapter.MOVIE_NOTATION)
        // "Loved" on the prompt stores emotion 3 for the first film to rate, "show-her".
        prompt.findViewById<View>(R.id.button_notation_loved)!!.performClick()
        waitFor { RealmDataSource().getAllFeelings().any { it.id == "show-her" && it.emotion == 3 } }
        // Another card closes and the prompt is bound again over the films still to rate: it goes on with the first of them.
        contextCard(fragment, ContextProfileAdapter.PROMOTION_EMAIL).findViewById<SwitchCompat>(R.id.switch_optin)!!.isChecked = true
        // Closing the opt-in card rebinds the prompt, which then shows the next film still to
        // rate.
        waitFor { ContextProfileAdapter.PROMOTION_EMAIL !in contextTypes(fragment) }
        contextCard(fragment, ContextProfileAdapter.MOVIE_NOTATION).findViewById<View>(R.id.button_notation_disappointed)!!.performClick()
        // After the second rating no film is left to rate, so the prompt card goes away.
        waitFor { ContextProfileAdapter.MOVIE_NOTATION !in contextTypes(fragment) }

        activity.supportFragmentManager.popBackStackImmediate()
        activity.goToProfile()
        // After reopening, the test waits for the first rating to be readable from Realm.
        waitFor { profile()?.view != null && RealmDataSource().getAllFeelings().any { it.id == "show-her" && it.emotion == 3 } }
        // Dune's rating changed; it stays in the user's list.
        RealmDataSource().getAllFeelings().single { it.id == "show-dune" }.let { assertEquals(listOf(1, 1), listOf(it.emotion, it.intention)) }
        // The prompt stays gone after reopening.
        assertTrue(ContextProfileAdapter.MOVIE_NOTATION !in contextTypes(profile()!!))
    }

    @Test
    fun cardsAreOrderedAndAPrepaidSheetShowsItsPlacesOrAllUsed() {
        val fragment = openProfile()
        // The view model comes from the fragment's own factory and is scoped to the fragment.
        val ticketViewModel = ViewModelProvider(fragment, fragment.factory)[TicketViewModel::class.java]

        val ordered = ticketViewModel.processCardList(listOf(Card("FID", "f"), Card("CINEPASS", "c"), Card("PRO", "p")))!!
        // PRO, CINEPASS and FID are reordered from their input order.
        assertEquals(listOf("PRO", "CINEPASS", "FID"), ordered.map { it.type })
        val completed = ticketViewModel.processCardList(listOf(Card("IPL", "i")))!!
        // A lone IPL card is kept and FID is appended after it.
        assertEquals(listOf("IPL", "FID"), completed.map { it.type })
        // An empty list yields CINEPASS and FID.
        assertEquals(listOf("CINEPASS", "FID"), ticketViewModel.processCardList(emptyList())!!.map { it.type })

        // In this country no card type is shown in the carousel, so its list stays empty.
        val cards = fragment.requireView().findViewById<RecyclerView>(R.id.recylerlabel_my_cards)!!
        // Waits for prepaid 502 in Realm so the cards list has data to bind.
        waitFor { RealmDataSource().getPrepaidById(502) != null }
        waitFor { cards.findViewHolderForAdapterPosition(0) != null }
        val carousel = cards.findViewHolderForAdapterPosition(0) as MyCardsCinepassCineCardsViewHolder
        waitFor { carousel.binding.recyclerViewCards.adapter != null }
        // The first row is the carousel, and its inner list stays at 0 items.
        assertEquals(0, carousel.binding.recyclerViewCards.adapter!!.itemCount)

        // Prepaid 502 has no places left, so its validity line shows the all-used text.
        assertEquals(activity.getString(R.string.label_ticket_all_prepaids_used), prepaidSheetTexts("502").validity)
        val left = prepaidSheetTexts("501")
        // Prepaid 501 shows the plural remaining text for 3 places, and its validity text ends
        // with its end date.
        assertEquals(activity.resources.getQuantityString(R.plurals.label_ticket_prepaid_remaining, 3, 3), left.remaining)
        assertEquals(activity.getString(R.string.label_ticket_valadity_until, "30/06/2027"), left.validity)
    }

    /**
     * Holds the two texts read from one prepaid sheet.
     */
    private class PrepaidTexts(val remaining: String, val validity: String)

    /**
     * Shows the sheet for one prepaid id, checks that its QR image has a drawable, reads the
     * remaining and validity texts, then dismisses it.
     */
    private fun prepaidSheetTexts(id: String): PrepaidTexts {
        val sheet = BottomSheetCardPrepaidFragment()
        /**
         * PARAM_ID_CARD is read from the sheet instance, so the argument key comes from the
         * fragment itself.
         */
        sheet.arguments = android.os.Bundle().apply { putString(sheet.PARAM_ID_CARD, id) }
        /**
         * The tag includes the id, so each sheet is added under its own tag.
         */
        sheet.show(activity.supportFragmentManager, "prepaid$id")
        waitFor { sheet.view != null }
        val view = sheet.requireView()
        assertNotNull(view.findViewById<ImageView>(R.id.imageview_qrcode_cardplace)!!.drawable)
        val texts = PrepaidTexts(
            view.findViewById<TextView>(R.id.textView_placeremaining_cardplace)!!.text.toString(),
            view.findViewById<TextView>(R.id.textView_validitydate_cardplace)!!.text.toString()
        )
        /**
         * The sheet is dismissed before returning, so the next call starts with no sheet showing.
         */
        sheet.dismiss()
        return texts
    }

    @Test
    fun theAdvantagesSheetShowsTheCardQrAndBadgeAndAnAdvantageOpensItsDetail() {
        val fragment = openProfile()
        // The sheet needs card "card-cp-7" in Realm before it opens.
        waitFor { RealmDataSource().getCardById("card-cp-7") != null }

        val sheet = BottomSheetAdvantagesFragment.newInstance("card-cp-7")
        sheet.show(activity.supportFragmentManager, "advantages")
        waitFor { sheet.view != null }
        val view = sheet.requireView()
        assertNotNull(view.findViewById<ImageView>(R.id.imageview_qrcode)!!.drawable)
        assertEquals(activity.getString(R.string.text_card_cinepass_subscribe), view.findViewById<TextView>(R.id.textview_title_sub_card)!!.text.toString())
        // The advantages title is GONE in this sheet.
        assertEquals(View.GONE, view.findViewById<View>(R.id.textview_advantages_title)!!.visibility)
        sheet.dismiss()

        // An advantage is saved to Realm, then an AdvantageViewHolder is built on the profile's
        // root and bound directly, with no list involved.
        RealmDataSource().saveAdvantages(listOf(Advantage("adv-1", "vista-9", "Popcorn offert", "Un menu popcorn offert", null, "31/12/2026")))
        val holder = AdvantageViewHolder.getInstance(fragment.requireView() as ViewGroup, activity, ViewModelProvider(fragment, fragment.factory)[TicketViewModel::class.java])
        holder.bind(fragment, RealmDataSource().getAllAdvantages(), "card-cp-7")
        // Clicking the advantage opens its detail, found under the tag
        // "BottomSheetAdvantageDetalFragment".
        holder.binding.rootAdvantageLayout.performClick()
        waitFor { (activity.supportFragmentManager.findFragmentByTag("BottomSheetAdvantageDetalFragment") as DialogFragment?)?.view != null }
        val detail = (activity.supportFragmentManager.findFragmentByTag("BottomSheetAdvantageDetalFragment") as DialogFragment).requireView()
        assertTrue("Popcorn offert" in texts(detail))
        // The detail shows the advantage's title and a QR image with a drawable.
        assertNotNull(detail.findViewById<ImageView>(R.id.imageview_advantage_detail_qrcode)!!.drawable)
    }
}
