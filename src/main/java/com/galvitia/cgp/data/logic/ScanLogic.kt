package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.JwtToken
import com.galvitia.cgp.data.model.db.scan.Scan
import com.galvitia.cgp.data.model.db.scan.ScanInfo
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Scans of cards: what the backend knows of a card number, and the scans kept in the store.
 */
class ScanLogic @Inject constructor(
    private val mApiHelper: ApiHelper,
    private val realmDataSource: RealmDataSource,
    schedulerProvider: SchedulerProvider
) : BaseLogic(schedulerProvider) {

    /**
     * The scan of the card. The backend may answer with challenges instead; challengeToken is the
     * answer to the previous ones. The call is signed by the app, so jwtToken is not sent.
     */
    fun fetchScan(scannedNumber: String, challengeToken: String, jwtToken: JwtToken): Observable<Scan> =
        mApiHelper.getScanApi(scannedNumber, challengeToken).performOnBackOutOnMain(schedulerProvider)

    fun saveScan(scanInfo: ScanInfo) {
        realmDataSource.saveScanInfo(scanInfo)
    }
}
