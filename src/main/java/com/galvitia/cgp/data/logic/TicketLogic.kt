package com.galvitia.cgp.data.logic

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.GooglePayEbillietJWT
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.Voucher
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.Resource
import com.galvitia.cgp.utils.rx.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The user's e-tickets and vouchers: fetched from the backend, kept in the store.
 */
class TicketLogic @Inject constructor(
    private val mContext: Context,
    private val mApiHelper: ApiHelper,
    private val realmDataSource: RealmDataSource,
    schedulerProvider: SchedulerProvider
) : BaseLogic(schedulerProvider) {

    /** The wallet's tickets, stored in place of the previous ones. */
    fun getTickets(): Observable<List<Ebillet>> =
        mApiHelper.getEbilletsApi().map { tickets ->
            realmDataSource.saveEbillets(tickets)
            tickets
        }

    fun getTicketById(cmdId: String): Observable<Ebillet> =
        mApiHelper.getEbilletApi(cmdId).map { ticket ->
            realmDataSource.saveEbillet(ticket)
            ticket
        }

    val vouchersList: Observable<List<Voucher>>
        get() = mApiHelper.getVouchersApi()

    /**
     * Cancels the order, then forgets its ticket. A failure is logged and goes on wrapped with
     * the logged error, the backend's answer first.
     */
    fun cancelTicket(language: String, orderRef: String, email: String): Observable<String> =
        mApiHelper.cancelTicketApi(orderRef, email)
            .map {
                realmDataSource.deleteEbilliet(orderRef)
                it
            }
            .onErrorReturn {
                CPGUtils.handleANErrors(mContext, it, "cancelTicket", false)
                throw it
            }

    fun getTicketPayJWT(language: String, ebilletId: String): LiveData<Resource<GooglePayEbillietJWT>?> {
        val result = MutableLiveData<Resource<GooglePayEbillietJWT>?>()
        mApiHelper.getEbilletPayJwtApi(language, ebilletId)
            .subscribeOn(schedulerProvider.io())
            .subscribe({ result.postValue(Resource.success(it)) }, { result.postValue(Resource.error(it.message)) })
        return result
    }
}
