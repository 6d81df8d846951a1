package com.galvitia.cgp.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.galvitia.cgp.R
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.LogoutMode
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.events.DoLogout
import com.galvitia.cgp.data.model.events.OnLogout
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.databinding.ActivityMainBinding
import com.galvitia.cgp.ui.fragment.BottomSheetTicketDetailFragment
import com.galvitia.cgp.ui.fragment.ScanFragment
import com.galvitia.cgp.ui.fragment.TicketWalletFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.MyAccountFragment
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MainActivity : BaseActivity() {

    @Inject
    lateinit var accountLogic: AccountLogic

    @Inject
    lateinit var userConnectionLogic: UserConnectionLogic

    private lateinit var binding: ActivityMainBinding
    private val rxBusDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)
        handleRxBus()
        if (isUserConnected()) {
            accountLogic.loadCGPUser().subscribe({}, GetAccountErrorHandler).addTo(mViewModel.compositeDisposable)
        }
    }

    private fun isUserConnected() = userConnectionLogic.getLocalToken() != null

    private fun handleRxBus() {
        // A session that can no longer be refreshed ends here, whatever screen asked for it.
        RxBus.listen(DoLogout::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ accountLogic.logout(false, it.logoutMode) }, LogoutErrorHandler)
            .addTo(rxBusDisposable)
        RxBus.listen(OnUserAccountFetched::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invalidateOptionsMenu() }, OnUserAccountFetchedErrorHandler)
            .addTo(rxBusDisposable)
        RxBus.listen(OnLogout::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { invalidateOptionsMenu() }
            .addTo(rxBusDisposable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isUserConnected()) menu.add(Menu.NONE, R.id.menu_logout, Menu.NONE, R.string.menu_logout)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_logout) {
            logout()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The user's logout: the session and everything stored with it are wiped. */
    fun logout() {
        Completable.fromAction { accountLogic.sendLogoutRequest(LogoutMode.USER, this) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, LogoutFailureHandler)
            .addTo(mViewModel.compositeDisposable)
    }

    /** The user's e-tickets wallet. */
    fun goToTicket() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, TicketWalletFragment())
            .addToBackStack(null)
            .commit()
    }

    /** The sheet of one order's ticket; showEbillet shows its QR code at once. */
    fun goToTicketDetail(cmdId: String?, showEbillet: Boolean) {
        if (cmdId.isNullOrEmpty()) return
        BottomSheetTicketDetailFragment.newInstance(cmdId, showEbillet).show(supportFragmentManager, "ticketDetailFragment")
    }

    /** The card scan sheet. */
    fun goToScan() {
        ScanFragment().show(supportFragmentManager, "ScanFragment")
    }

    /** The profile page for a signed-in user; the connection dialog for the others. */
    fun goToProfile() {
        if (!isUserConnected()) {
            ConnectionDialogFragment.newInstance("").show(supportFragmentManager, "dialogConnectionFragment")
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, MyAccountFragment(), MyAccountFragment.TAG)
            .addToBackStack(MyAccountFragment.TAG)
            .commit()
    }

    override fun onDestroy() {
        rxBusDisposable.clear()
        super.onDestroy()
    }
}
