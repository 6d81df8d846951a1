/*
 * Looks up a scanned card number through scanLogic and handles a server-side challenge loop. When
 * fetchScan reports challenges, challengeLogic shows them on the given fragment, and each result
 * token triggers a fresh getScanInfo call. Results reach listeners only through RxBus:
 * OnGetScanInfoEvent carries the Scan, or null on failure, and attachePrePay publishes an
 * OnAttachePrepayEvent flag. Every network subscription is added to the inherited
 * compositeDisposable, and local scan data and one preference are read or written directly.
 */
package com.galvitia.cgp.viewmodel

import android.util.Log

import androidx.fragment.app.Fragment

import com.androidnetworking.error.ANError
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.local.realm.RealmHelperInter
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.ChallengeInterface
import com.galvitia.cgp.data.logic.ChallengeLogic
import com.galvitia.cgp.data.logic.DataLogicInter
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.ScanLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.db.JwtToken
import com.galvitia.cgp.data.model.db.scan.Challenge
import com.galvitia.cgp.data.model.db.scan.Scan
import com.galvitia.cgp.data.model.db.scan.ScanInfo
import com.galvitia.cgp.data.model.events.OnAttachePrepayEvent
import com.galvitia.cgp.data.model.events.OnGetScanInfoEvent
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.observables.ApiChallengeObservable
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ScanViewModel(
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    schedulerProvider: SchedulerProvider,
    baseConnectionLogic: BaseConnectionLogic,
    mTicketLogic: TicketLogic,
    mAccountLogic: AccountLogic,
    mMarquageEventLogic: MarquageEventLogic,
    mApiHelper: ApiHelper,
    dataLogicInter: DataLogicInter,
    mRealmHelperInter: RealmHelperInter,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    val challengeLogic: ChallengeLogic,
    val scanLogic: ScanLogic,
    userConnectionLogic: UserConnectionLogic,
    iAuthProvider: IAuthProvider
) : TicketViewModel(realmDataSource, preferencesHelper, schedulerProvider, baseConnectionLogic, mTicketLogic, mAccountLogic, mMarquageEventLogic, mApiHelper, dataLogicInter, mRealmHelperInter, dataRepository, languageLogic, userConnectionLogic, iAuthProvider) {

    private var scannedNumber: String? = null
    private var fragment: Fragment? = null
    /**
     * Holds the most recent challenge token. It is overwritten by each getScanInfo call and by
     * each challenge result, and is public so other code can read it.
     */
    var challengeTokenGlobal: String? = null

    /**
     * Uses the runtime class, so a subclass would log under its own simple name.
     */
    val TAG : String = this::class.java.simpleName

    /**
     * Stores the inputs, then subscribes to fetchScan. The outcome arrives asynchronously as an
     * RxBus event rather than as a return value.
     */
    fun getScanInfo(scannedNumber: String, challengeToken:String, fragment: Fragment?) {
        this.scannedNumber = scannedNumber
        this.challengeTokenGlobal = challengeToken
        this.fragment = fragment
        scanLogic.fetchScan(scannedNumber, challengeToken, JwtToken()).subscribe(object: ApiChallengeObservable<Scan>() {
            override fun onSubscribe(d: Disposable) {
                // Registering the disposable ties the request to the view model's lifetime.
                d.addTo(compositeDisposable)
            }

            override fun onChallenges(challengesList: List<Challenge>) {
                // showChallenges receives a mutable copy, so the list delivered by the observer is
                // not modified.
                challengeLogic.showChallenges(challengesList.toMutableList(), fragment, object : ChallengeInterface {
                    override fun onChallengeResult(result: String) {
                        Log.d(TAG, "onChallengeResult $result")
                        challengeTokenGlobal = result
                        // Retries the whole lookup with the token returned by the challenge. This
                        // repeats for as long as fetchScan keeps answering with challenges, and
                        // each round adds a new subscription.
                        getScanInfo(scannedNumber, result, fragment)
                    }

                    // No event is published here, so listeners get no OnGetScanInfoEvent when the
                    // challenges end this way.
                    override fun onNoMoreChallenge() {
                    }
                })
            }

            override fun onNext(t: Scan) {
                // Listeners tell success from failure by whether the event's Scan is non-null.
                RxBus.publish(OnGetScanInfoEvent(t))
            }

            override fun onFailure(t: Throwable) {
                // Any failure is collapsed into a null Scan, and the cause is not forwarded.
                RxBus.publish(OnGetScanInfoEvent(null))
            }
        })
    }

    /**
     * Runs the prepaid attach request in the background and delivers the result on the main
     * scheduler. The only result is a true or false OnAttachePrepayEvent.
     */
    fun attachePrePay(cardNumber: String, tokenChallenge: String){
        attachPrepaid(cardNumber, tokenChallenge)
                .performOnBackOutOnMain(schedulerProvider)
                .subscribe({ RxBus.publish(OnAttachePrepayEvent(true)) }) { throwable ->
                    Log.e("attachePrePay", throwable.message.toString())
                    // Only an ANError that carries a response can be reinterpreted as success.
                    // Every other error is reported as false.
                    if (throwable is ANError && throwable.response != null) {
                        // A non-JSON success body surfaces as a parse error; treat it as success
                        if (throwable.errorCode == 0 && "parseError" == throwable.errorDetail && throwable.message != null && (throwable.message as String).contains(
                                "JsonReader.setLenient(true) to accept malformed JSON at line 1 column 1 path"
                            )
                        ) {
                            RxBus.publish(OnAttachePrepayEvent(true))
                        } else {
                            RxBus.publish(OnAttachePrepayEvent(false))
                        }
                    } else {
                        // Covers non-ANError failures and ANErrors without a response, such as
                        // connection errors.
                        RxBus.publish(OnAttachePrepayEvent(false))
                    }
                }
                .addTo(compositeDisposable)
    }

    fun saveScanInfo(scanInfo: ScanInfo) {
        // Persisting is delegated entirely to scanLogic.
        scanLogic.saveScan(scanInfo)
    }

    /**
     * This overload reads synchronously from the local Realm source and makes no network call. It
     * returns null when nothing is stored for the number.
     */
    fun getScanInfo(cardNumber: String): ScanInfo? {
        return realmDataSource.getScanInfoById(cardNumber)
    }

    private fun attachPrepaid(cardNumber: String, tokenScanInfo: String): Observable<String> {
        // The challenge token obtained during scanning is sent as the second argument, next to the
        // card number.
        return mApiHelper.attachPrepaidsApi("", tokenScanInfo, cardNumber)
    }

    fun getDontDisplayScanSuccessBS(): Boolean{
        // Reads the stored hideScanSuccessBS preference as is.
        return preferencesHelper.hideScanSuccessBS
    }
}
