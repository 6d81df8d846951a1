/*
 * Manages the user's connection token: it signs in over HTTP, stores the returned ConnectionToken
 * as Gson JSON in private SharedPreferences, checks when it expires and refreshes it. loginInter
 * posts the credentials; when challenges are reported, it shows them and retries with the answer.
 * When that flow ends, it stores any token and publishes the outcome on RxBus. getJWTToken and
 * getRemoteTokenSync share the object's lock and block the caller until a refresh request ends.
 * After a refresh, the stored token is replaced or, on failure, a logout is published. Refresh
 * requests carry the stored token's bearer value through an OkHttp interceptor; sign-in requests
 * do not.
 */
package com.galvitia.cgp.data.logic

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.data.interceptor.BrcLoggingInterceptor
import com.galvitia.cgp.data.local.realm.RealmHelperInter
import com.galvitia.cgp.data.model.ConnectionRequest
import com.galvitia.cgp.data.model.ConnectionToken
import com.galvitia.cgp.data.model.db.scan.Challenge
import com.galvitia.cgp.data.model.events.DoLogout
import com.galvitia.cgp.data.model.events.OnConnectionTokenFetched
import com.galvitia.cgp.data.remote.ApiEndPoints
import com.galvitia.cgp.di.qualifiers.PreferenceInfo
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.observables.ApiChallengeObservable
import com.galvitia.cgp.utils.rx.performOnBackOutOnComputation
import com.galvitia.cgp.utils.rx.performOnBackOutOnMainWithoutBreadcrumb
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.rx2androidnetworking.Rx2AndroidNetworking
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class CPGUserConnectionLogic @Inject constructor(schedulerProvider: SchedulerProvider,
                                                 var mContext: Context,
                                                 val challengeLogic: ChallengeLogic,
                                                 private var mRealmHelperInter: RealmHelperInter,
                                                 private val languageLogic: LanguageLogic,
                                                 @PreferenceInfo prefFileName: String) : BaseLogic(schedulerProvider), UserConnectionLogic {

    val TAG = javaClass.simpleName

    /**
     * Opened once in init with MODE_PRIVATE; apply() updates the in-memory copy at once, so a read
     * right after saveJwt already sees the new token.
     */
    private val mPrefs: SharedPreferences
    /**
     * Key whose value is the whole ConnectionToken serialized by Gson; an absent or empty value
     * means no token is stored.
     */
    private val PREF_JWT = "PREF_JWT"
    private val PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN"
    private val PREF_ENCRYPTED_SF_USER_ACCOUNT = "PREF_ENCRYPTED_SF_USER_ACCOUNT"

    init {
        mPrefs = mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
    }

    /**
     * Returns the stored token while it is valid, otherwise forces a refresh. That refresh yields
     * an empty ConnectionToken when nothing is stored or the request fails. One caller refreshes at
     * a time; a caller that waited reads the token just stored.
     */
    @Synchronized
    override fun getJWTToken(): ConnectionToken {
        var userConnection = getLocalToken()
        // A token without expires_in fails jwtIsValid too, so it also triggers the forced refresh.
        if (userConnection == null || !jwtIsValid(userConnection)) userConnection = getRemoteTokenSync(true)
        return userConnection
    }

    override fun loginInter(connectionRequest: ConnectionRequest, activity: Activity, supportFragmentManager: FragmentManager) {
        Log.d(TAG, "loginInter ---------------------------")
        performOnBackOutOnMainWithoutBreadcrumb(postLogin(true, connectionRequest), schedulerProvider).subscribe(object : ApiChallengeObservable<ConnectionToken>() {
        override fun onChallenges(challengesList: List<Challenge>) {
          // Each answered challenge restarts the whole login with the answer set on the request,
          // so postLogin then sends it as a challenge-response header; a further challenge repeats
          // this loop.
          challengeLogic.showChallenges(challengesList.toMutableList(), activity, supportFragmentManager, object : ChallengeInterface {
              override fun onChallengeResult(result: String) {
                Log.d(TAG, "onChallengeResult $result")
                connectionRequest.challenge = result
                loginInter(connectionRequest, activity, supportFragmentManager)
              }

              override fun onNoMoreChallenge() {
                Log.d(TAG, "loginInter ---------------------------")
              }
            })
          }

          override fun onNext(t: ConnectionToken) {
            Log.d(TAG, "onNext ---------------------------")
            // The token is stored before the event is published, so listeners of
            // OnConnectionTokenFetched(true) can already read it through getLocalToken.
            saveLocalToken(t)
            RxBus.publish(OnConnectionTokenFetched(true))
          }

          override fun onFailure(t: Throwable) {
            // A failure only publishes false; the stored token is left as it was.
            RxBus.publish(OnConnectionTokenFetched(false))
          }
        })
    }


    @Synchronized
    override fun getRemoteTokenSync(forceRefreshJWT: Boolean): ConnectionToken {
        Log.d(TAG, "******************************************* getRemoteTokenSync ****************************************")
        // With nothing stored there is no refresh code to send, so a default ConnectionToken is
        // returned without any request.
        getLocalToken()?.let { userConnection ->
            if (!jwtIsValid(userConnection) || forceRefreshJWT) {
                Log.d(TAG, "Rerfreshing JWT forceRefreshJWT = $forceRefreshJWT")

                // blockingGet holds the calling thread, and this object's lock, until the refresh
                // succeeds or fails; the new token replaces the stored one before it is returned.
                return performOnBackOutOnComputation(postRefreshAuthentication(true, userConnection.refresh_token), schedulerProvider)
                        .map {
                            Log.d(TAG, "UserConnectionLogic: Token fetched !")
                            saveLocalToken(it)
                            return@map  it
                        }
                        .onErrorReturn { error ->
                            Log.e(TAG, "UserConnectionLogic: fetching JWT Token synchronously Error ")
                            // Any refresh failure publishes DoLogout with REFRESH_JWT and yields a
                            // default-constructed ConnectionToken instead of throwing.
                            logout(LogoutMode.REFRESH_JWT)
                            CPGUtils.handleANErrors(mContext, error, "jwtWithToken", false)
                            return@onErrorReturn ConnectionToken()
                        }
                        .blockingGet()
            }
            // A token that is still valid is returned as stored, with no request, unless
            // forceRefreshJWT is true.
            return userConnection
        }
        return ConnectionToken()
    }

    override fun logout(logoutMode: LogoutMode) {
        // Only publishes DoLogout on RxBus; this method itself deletes nothing from preferences.
        RxBus.publish(DoLogout(logoutMode))
    }

    /**
     * Valid while now is before fetchingDate plus expires_in seconds. Example: fetchingDate
     * 1,000,000 ms and expires_in 3600 give 1,000,000 + 3,600,000 = 4,600,000 ms, so the token
     * counts as valid only until that instant.
     */
    override fun jwtIsValid(token: ConnectionToken): Boolean {
        val expiringDateTimeStampSeconds = token.expires_in
        if (expiringDateTimeStampSeconds!=null) {
            val expiringDateTimeStamp = expiringDateTimeStampSeconds.toLong() * 1000
            var expiringDate = token.fetchingDate
            expiringDate += expiringDateTimeStamp
            return Date().before(Date(expiringDate))
        }
        // Without expires_in no expiry can be computed, so the token is reported invalid.
        return false
    }

    override fun getLocalToken(): ConnectionToken? {
        return getJwt()
    }

    override fun saveLocalToken(token: ConnectionToken) {
        saveJwt(token)
    }

    override fun deleteLocalToken() {
        deleteJwt()
    }

    private fun saveJwt(token: ConnectionToken) {
        // The full token, refresh token included, is written as one JSON string under PREF_JWT.
        mPrefs.edit().putString(PREF_JWT, Gson().toJson(token)).apply()
    }

    private fun deleteJwt() {
        mPrefs.edit().remove(PREF_JWT).apply()
    }

    private fun getJwt(): ConnectionToken? {
        // The empty default makes an absent key give the same null result as an empty stored
        // string.
        val jwtString: String? = mPrefs.getString(PREF_JWT, "")
        return if (jwtString.isNullOrEmpty()) null else (Gson().fromJson(jwtString, ConnectionToken::class.java))
    }

    override fun sendFireBaseCustomEvent(eventName: String, instanceURL: String?, reason: String?) {
        // timestamp, device and os are always sent; instanceUrl and reason are added only when
        // non-null, so a missing value leaves no key at all.
        val bundle = Bundle()
        bundle.putString("timestamp", DateUtils.getCurrentDate().toString())
        bundle.putString("device", Build.MANUFACTURER + " " + Build.MODEL)
        bundle.putString("os", "Android " + Build.VERSION.RELEASE + " ")
        if (instanceURL != null) bundle.putString("instanceUrl", instanceURL)
        if (reason != null) bundle.putString("reason", reason)
        FirebaseAnalytics.getInstance(mContext).logEvent(eventName, bundle)
    }

    private fun postLogin(force: Boolean, connectionRequest: ConnectionRequest): Observable<ConnectionToken> {
        // The local language code replaces the placeholder, which is matched ignoring case.
        val query = "https://cinema-api.example/api/{language}/login"
                .replace("{language}", languageLogic.getLocalLanguage(mContext), true)

        // The body is the whole ConnectionRequest converted through Gson, and the client is built
        // without the authorization interceptor.
        val builder = Rx2AndroidNetworking.post(query)
                .addHeaders(ApiEndPoints.USER_AGENT_KEY, CPGUtils.generateUserAgent(mContext))
                .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
                .addHeaders(ApiEndPoints.SECURE_HEADERS)
                .addJSONObjectBody(convertClassToJsonObject(connectionRequest))
                .setOkHttpClient(getOkHttpClientForSalesforceUserNewInterceptor(false))
                .setContentType(ApiEndPoints.CONTENT_TYPE_VALUE)

        // The header is added only once a challenge answer is set, which happens on the retry made
        // from onChallengeResult.
        if (!connectionRequest.challenge.isNullOrEmpty()) {
            builder.addHeaders(ApiEndPoints.CHALLENGE_RESPONSE_KEY, connectionRequest.challenge)
        }
        return builder.build()
                .getObjectObservable(ConnectionToken::class.java)
    }

    private fun postRefreshAuthentication(force: Boolean, refreshToken: String?): Single<ConnectionToken> {
        val query = "https://cinema-api.example/api/{language}/refresh-authentication"
                .replace("{language}", languageLogic.getLocalLanguage(mContext), true)
        // Returns a Single so getRemoteTokenSync can block on one result; its client adds the
        // stored token's bearer value as Authorization.
        return Rx2AndroidNetworking.post(query)
                .addHeaders(ApiEndPoints.USER_AGENT_KEY, CPGUtils.generateUserAgent(mContext))
                .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
                .addHeaders(ApiEndPoints.SECURE_HEADERS)
                .addJSONObjectBody(getJsonObjectFromKeyValue("refreshCode", refreshToken))
                .setOkHttpClient(getOkHttpClientForSalesforceUserNewInterceptor(true))
                .setContentType(ApiEndPoints.CONTENT_TYPE_VALUE)
                .build()
                .getObjectSingle(ConnectionToken::class.java)
    }

    /**
     * A new OkHttpClient is built per request, but all of them share CPGUtils.dispatcherSingleton.
     */
    private fun getOkHttpClientForSalesforceUserNewInterceptor(addAuthorization: Boolean): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        val loggingInterceptor = BrcLoggingInterceptor(BrcLog())
        // At the high log level, the second setLevel leaves BODY in effect; otherwise only BASIC
        // lines are logged.
        if (CPGApplication.httpLogLevel == CPGApplication.HIGH_HTTP_LOG_LEVEL) {
            loggingInterceptor.setLevel(BrcLoggingInterceptor.Level.HEADERS)
            loggingInterceptor.setLevel(BrcLoggingInterceptor.Level.BODY)
        } else loggingInterceptor.setLevel(BrcLoggingInterceptor.Level.BASIC)
        if (addAuthorization) builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var builder = chain.request().newBuilder()
                Log.d("getRemoteTokenSync", "----- addAuthorization")
                // The token is read from preferences as each request is sent, not when the client
                // is built; with none stored, the request goes out without Authorization.
                getLocalToken()?.let {
                    builder = addHeaders(builder, it.getBearer())
                }
                return chain.proceed(builder.build())
            }
        })
        // Logging is added after the authorization interceptor, so the request it logs already
        // carries the Authorization header.
        builder.dispatcher(CPGUtils.dispatcherSingleton).addInterceptor(loggingInterceptor)
        return builder.build()
    }

    private fun addHeaders(builder: Request.Builder, token: String): Request.Builder {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        builder.header("Authorization", token)
        return builder
    }

    private fun getJsonObjectFromKeyValue(key: String, value: String?): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }


    private fun convertClassToJsonObject(clazz: Any): JSONObject {
        // Round-trips through a Gson JSON string, so the keys follow Gson's serialization of the
        // object's fields.
        return JSONObject(Gson().toJson(clazz))
    }
}
