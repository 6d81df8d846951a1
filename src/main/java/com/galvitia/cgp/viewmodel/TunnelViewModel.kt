package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.api.request.CpgTunnelRequest
import com.galvitia.cgp.data.model.api.response.CpgTunnelResponse
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider
import io.reactivex.Observable

/** The booking tunnel: the page where the signed-in user books a showtime. */
class TunnelViewModel(
    schedulerProvider: SchedulerProvider,
    private val dataRepository: DataRepository,
    private val realmDataSource: RealmDataSource
) : CPGBaseViewModel(schedulerProvider) {

    /** The tunnel of a showtime (prog), or of an e-card when one is given. */
    fun getTunnelResponse(prog: String, ecard: String): Observable<CpgTunnelResponse> {
        val account = realmDataSource.getUserAccount()
        val request = if (ecard.isEmpty()) CpgTunnelRequest(prog, account?.email, account?.zipCode ?: "") else CpgTunnelRequest(ecard)
        return dataRepository.fetchTunnelUrl(request)
    }

    fun getTunnelUrlForShowTime(showTime: ShowTime): Observable<CpgTunnelResponse> = getTunnelResponse(showTime.refCmd, "")
}
