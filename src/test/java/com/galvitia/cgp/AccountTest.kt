/*
 * Runs the account logic, the web view page and the auth provider in the test activity against the
 * test backend. Tests that need a stored token call signedIn() first, and stopping the backend
 * makes later requests fail, which is how the offline paths are reached.
 */
package com.galvitia.cgp

import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.prefs.SecureTokenManager
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AuthProviderLogicImpl
import com.galvitia.cgp.data.model.ConnectionToken
import com.galvitia.cgp.data.remote.Auth0DataSource
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.utils.CPGConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account and the signed links, against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class AccountTest : BackendTest() {

    @Test
    fun offlineTheStoredAccountIsUsedAndWithoutOneTheErrorGoesOn() {
        // The account is stored while the backend is up; stopping it afterwards forces the next
        // load onto the stored copy.
        signedIn()
        backend.stop()

        val stored = activity.accountLogic.loadCGPUser().test()
        waitFor { stored.valueCount() == 1 }
        assertEquals("acc-1001", stored.values().single().id)

        // With the stored account gone there is nothing to fall back on, so the failure reaches
        // the subscriber as one error.
        RealmDataSource().deleteUserAccount()
        val none = activity.accountLogic.loadCGPUser().test()
        waitFor { none.errorCount() == 1 }
    }

    @Test
    fun aConnectedPageOpensSignedInTheWebView() {
        signedIn()

        // With the flag true and a user signed in, the page is expected to load through a
        // backend-issued auth URL.
        val page = WebViewFragment.newInstance("fr/mon-compte", true, "Mon compte")
        page.show(activity.supportFragmentManager, WebViewFragment.TAG)
        val webView = { page.view?.findViewById<WebView>(R.id.web_view) }
        waitFor { webView()?.let { shadowOf(it).lastLoadedUrl } != null }

        // Exactly one auth URL was issued, and the web view loaded that same URL rather than the
        // bare page path.
        assertTrue(backend.issuedAuthUrls.single().startsWith("https://www.movies.example/fr/mon-compte?authToken="))
        assertEquals(backend.issuedAuthUrls.single(), shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun aPageThatCannotBeSignedOffersToTryAgain() {
        signedIn()
        backend.stop()
        WebViewFragment.newInstance("fr/mon-compte", true, "Mon compte").show(activity.supportFragmentManager, WebViewFragment.TAG)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textview_toast_description_fail) != null }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.web_view_error), dialog.findViewById<TextView>(R.id.textview_toast_description_fail)!!.text.toString())
        assertEquals(activity.getString(R.string.web_view_retry), dialog.findViewById<Button>(R.id.button_try_again_fail)!!.text.toString())
        // Signing failed before any URL was issued, so the error dialog with its retry button is
        // all the user gets.
        assertTrue(backend.issuedAuthUrls.isEmpty())
    }

    @Test
    fun anExternalLinkRefreshesAnExpiredTokenFirst() {
        val token = signedIn()
        val logic = activity.userConnectionLogic
        // A fetch time of 0 with a 3600 lifetime makes the stored token already expired, so
        // opening the link must refresh it first.
        logic.saveLocalToken(ConnectionToken(token.access_token, "3600", token.refresh_token, fetchingDate = 0))

        assertEquals("https://www.movies.example/offres", activity.accountLogic.openExternalLink("https://www.movies.example/offres", true).blockingGet())
        assertNotEquals(token.access_token, logic.getLocalToken()!!.access_token)
        assertTrue(logic.jwtIsValid(logic.getLocalToken()!!))
    }

    @Test
    fun theAppTokenIsFetchedSavedThenReadBackUntilForced() {
        val context = activity.applicationContext
        // Built by hand with real preferences, secure storage and Realm, so the cache under test
        // is the app's own storage.
        val logic = AuthProviderLogicImpl(context, RealmDataSource(), PreferencesHelper(context, CPGConstants.PREF_NAME),
            SecureTokenManager(context), Auth0DataSource())

        val first = logic.getAppTokenFromCgp(false).blockingFirst()
        assertTrue(first.token.isNotEmpty())
        // Unforced, the second call reads back the saved token; forcing fetches a new one.
        assertEquals(first.token, logic.getAppTokenFromCgp(false).blockingFirst().token)
        assertNotEquals(first.token, logic.getAppTokenFromCgp(true).blockingFirst().token)
    }
}
