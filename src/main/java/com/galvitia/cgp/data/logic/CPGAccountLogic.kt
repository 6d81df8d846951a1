/*
 * Manages the signed-in account. It builds sign-up page URLs, decides whether a link may be opened
 * as is or only after a JWT refresh, and loads the user account from the API into Realm, falling
 * back to the stored copy when the fetch fails. On logout it clears Realm and preferences together
 * and publishes OnLogout on RxBus. A successful load publishes OnUserAccountFetched only after the
 * account has been saved.
 */
package com.galvitia.cgp.data.logic

import android.content.Context
import android.util.Log

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.db.tunnel.userAccountResponseToUserAccount
import com.galvitia.cgp.data.model.enums.AccountNextSignUpAction
import com.galvitia.cgp.data.model.events.OnLogout
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * The schedulerProvider handed to BaseLogic is the one performOnBackOutOnMain uses below.
 */
class CPGAccountLogic @Inject constructor(
    schedulerProvider: SchedulerProvider,
    val realmDataSource: RealmDataSource,
    val preferencesHelper: PreferencesHelper,
    marquageEventLogic: MarquageEventLogic,
    mUserConnectionLogic: UserConnectionLogic,
    mContext: Context,
    val mApiHelper: ApiHelper,
    val dataRepository: DataRepository
) : BaseLogic(schedulerProvider), AccountLogic {

    val TAG = "CPGAccountLogic"

    var marquageEventLogic: MarquageEventLogic = marquageEventLogic
    var mUserConnectionLogic: UserConnectionLogic = mUserConnectionLogic
    var mContext = mContext

    override fun urlToDisplayForAccountAndLanguage(
        nextSignUpAction: AccountNextSignUpAction,
        language: String?
    ): String? {
        // A null language falls back to "fr": language "en" with path "p" gives .../en/p, and null
        // with "p" gives .../fr/p.
        return "https://www.movies.example/${language ?: "fr"}/${nextSignUpAction.path}"
    }

    override fun makeConnectedUrl(url: String): Single<String> {
        // lastOrError emits the authUrl of the last API item, or fails if none arrives;
        // onErrorReturn only logs, then rethrows, so subscribers still receive the error.
        return mApiHelper.getAuthUrlApi(url)
            .performOnBackOutOnMain(schedulerProvider)
            .map { it.authUrl }
            .lastOrError()
            .onErrorReturn {
                BrcLog.e(TAG, "makeConnectedUrl error for url: $url")
                it.printStackTrace()
                throw it
            }
    }


    override fun logout(isManual: Boolean, logoutMode: LogoutMode?) {
        // The account row is removed before OnLogout is published, so handlers of that event find
        // no stored account; it is deleted again with the other Realm data below.
        realmDataSource.deleteUserAccount()

        RxBus.publish(OnLogout(logoutMode))

        preferencesHelper.deleteJwt()
        preferencesHelper.deleteInstanceUrl()
        preferencesHelper.deleteUserId()

        preferencesHelper.deleteAuthToken()

        realmDataSource.deleteUserAccount()
        realmDataSource.deleteAllEbilliets()
        realmDataSource.deleteAllCards()
        realmDataSource.deleteAllOffers()
        realmDataSource.deleteAllVoucher()
        realmDataSource.deleteAllFavoriteCinemas()

        // Both filter indexes go back to 0, so the next session starts from the first intention
        // and emotion filter.
        preferencesHelper.saveIndexFilterIntention(0)

        preferencesHelper.saveIndexFilterEmotion(0)

        realmDataSource.deleteAllFeelings()

        realmDataSource.deleteAllRecommendations()

        realmDataSource.deleteAllMoviesToNote()
        realmDataSource.deleteAllCache()

        // Sending FireBase custom event based on logout mode
        var logoutMessage: String? = logoutMode?.value
        var messageTitle = "user_autologout"
        // FRESH_INSTALL and USER report "user_logout" with a null reason. Every other mode, and a
        // null mode, reports "user_autologout" with the mode's value as the reason, which is null
        // when the mode is null.
        if (logoutMode === LogoutMode.FRESH_INSTALL || logoutMode === LogoutMode.USER) {
            messageTitle = "user_logout"
            logoutMessage = null
        }

        Log.w(TAG, "LOGGING OUT! reason : $logoutMessage")
        mUserConnectionLogic.sendFireBaseCustomEvent(messageTitle, null, logoutMessage)
    }



    override fun makeSalesforceUrl(url: String, addToken: Boolean): Single<String> {
        // The token is read even when addToken is false, though only the addToken branch uses it.
        val token = mUserConnectionLogic.getLocalToken()

        if (addToken) {
            // With a present, valid JWT the url is returned unchanged and no network call is made.
            if (token != null && mUserConnectionLogic.jwtIsValid(token)) {
                BrcLog.d(
                    "SFLOGIN",
                    "$TAG: JWT Token available and valid. Proceeding to request"
                )
                BrcLog.d(TAG, "makeSalesforceUrl making url")


                return Single.just(url)
            } else {
                BrcLog.d(
                    "SFLOGIN",
                    "$TAG: JWT Token unavailable or expired. Proceeding to refresh JWT"
                )
                // The refresh runs directly in this method, not inside the returned Single, so it
                // happens on whatever thread calls makeSalesforceUrl.
                val remoteToken = mUserConnectionLogic.getRemoteTokenSync(false)
                // An empty access_token is treated as a failed refresh; that case returns the
                // original url unchanged.
                if (remoteToken.access_token.isNotEmpty()) {
                    BrcLog.d(
                        "SFLOGIN",
                        "$TAG: Successful JWT Token refresh. Proceeding to refresh JWT"
                    )


                    // Only absolute http(s) links are kept after a refresh
                    val uri =
                        if (url.startsWith("http://") || url.startsWith("https://")) url else ""
                    BrcLog.d(TAG, "uri generated ! $uri")
                    return Single.just(uri)
                } else {
                    BrcLog.w("SFLOGIN", "AuthInterceptor: ERROR refreshing JWT")
                    return Single.just(url)
                }
            }
        } else {
            return Single.just(url)
        }
    }

    /**
     * Delegates to logout with isManual set to true; the context is not passed on.
     */
    override fun sendLogoutRequest(logoutMode: LogoutMode?, context: Context) {
        logout(true, logoutMode)
    }

    override fun openExternalLink(url: String, addToken: Boolean): Single<String> {
        return makeSalesforceUrl(url, addToken)
    }

    override fun sendFireBaseCustomEvent(eventName: String, instanceURL: String?, reason: String?) {
        mUserConnectionLogic.sendFireBaseCustomEvent(eventName, instanceURL, reason)
    }

    /**
     * On success the response is converted, saved, then read back from Realm, and the stored copy
     * is published. The emitted value is the converted object, not the re-read one.
     */
    override fun loadCGPUser(): Observable<UserAccount> {
        return mApiHelper.getUserAccountApi()
            .performOnBackOutOnMain(schedulerProvider)
            .map {
                Log.d(TAG, "User Account Fetched with success!!")
                val userAccount = it.userAccountResponseToUserAccount()
                realmDataSource.saveUserAccount(userAccount)
                realmDataSource.getUserAccount()?.let { user -> RxBus.publish(OnUserAccountFetched(user)) }
                return@map userAccount
            }
            .onErrorReturn {
                // Errors thrown inside map, such as a failing save, also land here. If a stored
                // account exists it is emitted instead of the error; otherwise the error is
                // rethrown to the subscriber.
                BrcLog.e(TAG, "User Account Loading problem")
                CPGUtils.handleANErrors(mContext, it, "loadCGPUser", false)
                val savedUser = realmDataSource.getUserAccount()
                if (savedUser == null) {
                    Log.e(TAG, "No user account stored in app")
                    throw it
                } else {
                    Log.e(TAG, "there is a saved user account => use it")
                    return@onErrorReturn savedUser
                }
            }
    }

}
