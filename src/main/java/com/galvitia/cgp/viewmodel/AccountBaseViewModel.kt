/*
 * Adds account state to the common view model. An accountInfoHandler consumer, built for one
 * refresh type, is subscribed by its caller to an account load. With REFRESH_TICKETS it starts a
 * ticket fetch, and the result lands in ebilletsLiveData. Vouchers are saved to Realm by a
 * reusable consumer. Subscriptions go into the inherited compositeDisposable, so they are dropped
 * when the view model is cleared.
 */
package com.galvitia.cgp.viewmodel

import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.db.tunnel.Voucher
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import io.reactivex.functions.Consumer

/**
 * The signed-in user's account and what hangs on it: tickets and vouchers.
 */
open class AccountBaseViewModel(
    schedulerProvider: SchedulerProvider,
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    baseCommonLogic: BaseCommonLogic,
    val ticketLogic: TicketLogic,
    val accountLogic: AccountLogic,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic
) : BaseCommonViewModel(realmDataSource, preferencesHelper, dataRepository, languageLogic, baseCommonLogic, schedulerProvider) {

    /** The wallet's tickets: the backend's, or the stored ones when it cannot be reached. */
    val ebilletsLiveData = MutableLiveData<List<Ebillet>>()

    /**
     * A Consumer, so callers can pass it straight to subscribe. It only saves the vouchers and
     * publishes nothing.
     */
    val vouchersLoadedHandler = Consumer<List<Voucher>> { vouchers -> realmDataSource.saveVouchers(vouchers) }

    /** Once the account is loaded (and stored by AccountLogic), refreshes what the type asks. */
    fun accountInfoHandler(@RefreshType typeRefresh: Int) = Consumer<UserAccount> {
        // The UserAccount value itself is ignored. REFRESH_ACCOUNT triggers nothing further here.
        if (typeRefresh == REFRESH_TICKETS) loadTickets()
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so two quick refreshes can
     * each set the LiveData.
     */
    private fun loadTickets() {
        // On error the LiveData receives every ticket stored in Realm instead, so observers get a
        // list either way.
        ticketLogic.getTickets()
            .performOnBackOutOnMain(schedulerProvider)
            .subscribe({ ebilletsLiveData.value = it }, { ebilletsLiveData.value = realmDataSource.getAllTicket() })
            .addTo(compositeDisposable)
    }

    companion object {
        const val REFRESH_ACCOUNT = 0
        const val REFRESH_TICKETS = 1

        /**
         * IntDef lets lint flag any int other than these two passed to accountInfoHandler. With
         * source retention, nothing is checked at runtime.
         */
        @IntDef(REFRESH_ACCOUNT, REFRESH_TICKETS)
        @Retention(AnnotationRetention.SOURCE)
        annotation class RefreshType
    }
}
