/*
 * Drives sign-in, session-token upkeep and logout through the running activity and the backend
 * inherited from BackendTest. Each test checks results in up to three places: events published on
 * RxBus, the token held by userConnectionLogic, and the account stored through RealmDataSource.
 * Tests that expect an event subscribe a test observer to it before acting, so events fired during
 * the action are recorded. UI steps and backend answers finish asynchronously, so assertions that
 * depend on them come after waitFor polls until the condition holds.
 */
package com.galvitia.cgp

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.ConnectionToken
import com.galvitia.cgp.data.model.events.OnConnectionTokenFetched
import com.galvitia.cgp.data.model.events.OnLogout
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.ChallengeDialogFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
import com.galvitia.cgp.ui.fragment.MyAccountFragment
import com.galvitia.cgp.utils.rx.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

/** Sign in, session token and logout, against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class SessionTest : BackendTest() {

    @Test
    fun signInStoresTheTokenLoadsTheAccountAndCloses() {
        // Subscribed before signing in so the OnConnectionTokenFetched published during sign-in is
        // recorded; single() below also requires exactly one such event.
        val events = RxBus.listen(OnConnectionTokenFetched::class.java).test()
        val token = signedIn()

        assertTrue(token.access_token.isNotEmpty())
        assertTrue(events.values().single().isConnected)
        // The store is queried after sign-in; a missing account fails at the !! rather than in the
        // assertion.
        assertEquals("Léa", RealmDataSource().getUserAccount()!!.firstname)
        // The backend does not make this customer a collaborator.
        assertFalse(RealmDataSource().getUserAccount()!!.isCollaborator)
    }

    @Test
    fun wrongPasswordIsSaidAndNothingStored() {
        // On failure the dialog stays open, so its view can still be searched for the error label.
        val dialog = signIn("lea.martin@mail.example", "nope")
        val error = dialog.requireView().findViewById<TextView>(R.id.text_view_connection_error)!!
        // The error appears only after the backend answers, so the test polls for it instead of
        // reading it at once.
        waitFor { error.isShown }

        assertEquals(activity.getString(R.string.connection_error), error.text.toString())
        assertTrue(dialog.isAdded)
        assertNull(activity.userConnectionLogic.getLocalToken())
    }

    @Test
    fun aChallengeRoundIsAnsweredThenTheLoginGoesThrough() {
        // This account gets a challenge instead of a token, which opens a ChallengeDialogFragment
        // in the connection dialog's child fragment manager.
        val dialog = signIn("sami.ben@mail.example", "clapclap")
        var challenge: ChallengeDialogFragment? = null
        // Polls until the challenge is found by its tag and has created its view, since
        // requireView below would throw before that.
        waitFor { challenge = dialog.childFragmentManager.findFragmentByTag(ChallengeDialogFragment.TAG) as ChallengeDialogFragment?; challenge?.view != null }
        val view = challenge!!.requireView()
        // Both dialogs take the screen's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.requireDialog().window!!.attributes.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, challenge!!.requireDialog().window!!.attributes.width)
        // The label holds a sum such as "3 + 4"; both numbers are pulled out and their total, 7 in
        // that case, is typed as the answer.
        val (a, b) = Regex("(\\d+) \\+ (\\d+)").find(view.findViewById<TextView>(R.id.text_view_challenge_label)!!.text)!!.destructured
        view.findViewById<EditText>(R.id.edit_text_challenge_answer)!!.setText((a.toInt() + b.toInt()).toString())
        view.findViewById<Button>(R.id.button_challenge)!!.performClick()
        // The connection dialog removes itself once login completes, which shows the answer was
        // accepted.
        waitFor { !dialog.isAdded }

        assertEquals("Sami", RealmDataSource().getUserAccount()!!.firstname)
    }

    @Test
    fun tokenValidityEndsAtFetchingDatePlusExpiresIn() {
        val logic = activity.userConnectionLogic
        val now = System.currentTimeMillis()
        // jwtIsValid compares age since fetchingDate with expires_in in seconds: 3600 s is
        // 3,600,000 ms, so a token fetched 3,590,000 ms ago still has 10 s left.
        assertTrue(logic.jwtIsValid(ConnectionToken("a", "3600", fetchingDate = now - 3_590_000)))
        // At exactly 3,600,000 ms the token already counts as expired.
        assertFalse(logic.jwtIsValid(ConnectionToken("a", "3600", fetchingDate = now - 3_600_000)))
        // A null expires_in makes the token invalid even when just fetched.
        assertFalse(logic.jwtIsValid(ConnectionToken("a", null, fetchingDate = now)))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndStored() {
        val token = signedIn()
        // Resaving the signed-in token with fetchingDate 0 makes it look expired while keeping its
        // real refresh_token, so getJWTToken must refresh it.
        activity.userConnectionLogic.saveLocalToken(ConnectionToken(token.access_token, "3600", token.refresh_token, fetchingDate = 0))

        // Several calls need the token at once: one refreshes, the others read what it stored.
        val logouts = RxBus.listen(OnLogout::class.java).test()
        val pool = Executors.newFixedThreadPool(3)
        // Three threads call getJWTToken together; distinct().single() requires all three to
        // return the same access token.
        val calls = List(3) { pool.submit<ConnectionToken> { activity.userConnectionLogic.getJWTToken() } }
        val refreshed = calls.map { it.get().access_token }.distinct().single()
        pool.shutdown()

        assertNotEquals(token.access_token, refreshed)
        assertEquals(refreshed, activity.userConnectionLogic.getLocalToken()!!.access_token)
        // A successful refresh must not publish a logout.
        assertEquals(0, logouts.valueCount())
    }

    @Test
    fun aFailedRefreshLogsOutAndWipesTheSession() {
        signedIn()
        val logouts = RxBus.listen(OnLogout::class.java).test()
        // An expired token with a refresh code the backend does not know forces a refresh that
        // fails.
        activity.userConnectionLogic.saveLocalToken(ConnectionToken("old", "3600", "unknown-code", fetchingDate = 0))

        // The failed refresh returns a token with an empty access_token rather than throwing.
        assertEquals("", activity.userConnectionLogic.getJWTToken().access_token)
        // The logout event and the wiping of the local token arrive after getJWTToken returns,
        // hence the polling.
        waitFor { logouts.valueCount() == 1 }
        waitFor { activity.userConnectionLogic.getLocalToken() == null }
        assertNull(RealmDataSource().getUserAccount())
    }

    @Test
    fun a401IsAnsweredOnceWithARefreshedBearer() {
        val token = signedIn()
        // The backend has ended the session while the app still holds the token as valid.
        backend.endSessions()

        // loadCGPUser runs with a token the app still holds as valid, so the account loads only if
        // the backend's refusal is answered with a refresh and a retry.
        val account = activity.accountLogic.loadCGPUser().test()
        waitFor { account.valueCount() == 1 }

        assertEquals("acc-1001", account.values().single().id)
        // The stored token differs from the one signed in with, showing the retry used a refreshed
        // bearer.
        assertNotEquals(token.access_token, activity.userConnectionLogic.getLocalToken()!!.access_token)
    }

    @Test
    fun logoutWipesTheAccountAndTheTokenAndClosesTheAccountsPage() {
        signedIn()
        // Opens the account page first, so logout has an open MyAccountFragment to replace.
        activity.goToProfile()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is MyAccountFragment }
        val logouts = RxBus.listen(OnLogout::class.java).test()

        activity.logout()

        waitFor { logouts.valueCount() == 1 }
        // After logout the content frame goes back to HomeFragment.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) is HomeFragment }
        assertNull(activity.userConnectionLogic.getLocalToken())
        assertNull(RealmDataSource().getUserAccount())
        // The OnLogout event carries a non-null logoutMode.
        assertNotNull(logouts.values().single().logoutMode)
    }
}
