package com.galvitia.cgp

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.prefs.SecureTokenManager
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AuthProviderLogicImpl
import com.galvitia.cgp.data.model.ConnectionToken
import com.galvitia.cgp.data.remote.Auth0DataSource
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.utils.CPGConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The account and the signed links (J4, J6), against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class AccountTest : BackendTest() {

    @Test
    fun offlineTheStoredAccountIsUsedAndWithoutOneTheErrorGoesOn() {
        signedIn()
        backend.stop()

        val stored = activity.accountLogic.loadCGPUser().test()
        waitFor { stored.valueCount() == 1 }
        assertEquals("acc-1001", stored.values().single().id)

        RealmDataSource().deleteUserAccount()
        val none = activity.accountLogic.loadCGPUser().test()
        waitFor { none.errorCount() == 1 }
    }

    @Test
    fun aPageIsSignedByTheBackend() {
        signedIn()

        val url = activity.accountLogic.makeConnectedUrl("https://www.movies.example/fr/compte").test()
        waitFor { url.valueCount() == 1 }

        assertTrue(url.values().single().startsWith("https://www.movies.example/fr/compte?authToken="))
        assertEquals(url.values().single(), backend.issuedAuthUrls.single())
    }

    @Test
    fun anExternalLinkRefreshesAnExpiredTokenFirst() {
        val token = signedIn()
        val logic = activity.userConnectionLogic
        logic.saveLocalToken(ConnectionToken(token.access_token, "3600", token.refresh_token, fetchingDate = 0))

        assertEquals("https://www.movies.example/offres", activity.accountLogic.openExternalLink("https://www.movies.example/offres", true).blockingGet())
        assertNotEquals(token.access_token, logic.getLocalToken()!!.access_token)
        assertTrue(logic.jwtIsValid(logic.getLocalToken()!!))
    }

    @Test
    fun theAppTokenIsFetchedSavedThenReadBackUntilForced() {
        val context = activity.applicationContext
        val logic = AuthProviderLogicImpl(context, RealmDataSource(), PreferencesHelper(context, CPGConstants.PREF_NAME),
            SecureTokenManager(context), Auth0DataSource())

        val first = logic.getAppTokenFromCgp(false).blockingFirst()
        assertTrue(first.token.isNotEmpty())
        assertEquals(first.token, logic.getAppTokenFromCgp(false).blockingFirst().token)
        assertNotEquals(first.token, logic.getAppTokenFromCgp(true).blockingFirst().token)
    }
}
