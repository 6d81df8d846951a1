package com.galvitia.cgp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.LogoutMode
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.api.request.ClickServeRequest
import com.galvitia.cgp.data.model.events.DoLogout
import com.galvitia.cgp.data.model.events.OnLogout
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.data.remote.ApiEndPoints
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.databinding.ActivityMainBinding
import com.galvitia.cgp.ui.fragment.BottomSheetTicketDetailFragment
import com.galvitia.cgp.ui.fragment.CinemasFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.ExplorerFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.NotificationFragment
import com.galvitia.cgp.ui.fragment.ScanFragment
import com.galvitia.cgp.ui.fragment.TicketWalletFragment
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.ui.fragment.FilmsGridFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
import com.galvitia.cgp.ui.fragment.MyAccountFragment
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.viewmodel.UniversalLinkViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.galvitia.cgp.ui.fragment.TechnoDetailFragment

class MainActivity : BaseActivity() {

    @Inject
    lateinit var accountLogic: AccountLogic

    @Inject
    lateinit var userConnectionLogic: UserConnectionLogic

    @Inject
    lateinit var dataRepository: DataRepository

    private lateinit var binding: ActivityMainBinding
    private val universalLinkViewModel by lazy { ViewModelProvider(this, factory)[UniversalLinkViewModel::class.java] }
    private val rxBusDisposable = CompositeDisposable()
    /** The page a signed-out user asked for, opened once the account is loaded. */
    private var afterSignIn: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)
        handleRxBus()
        if (savedInstanceState == null) goToHome()
        if (isUserConnected()) {
            accountLogic.loadCGPUser().subscribe({}, GetAccountErrorHandler).addTo(mViewModel.compositeDisposable)
        }
        if (savedInstanceState == null) openLink(intent?.data)
    }

    /** A link of the site opened while the app runs. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent.data)
    }

    /**
     * The cinemas, tags and content ratings that the pages read are fetched and stored (the stored
     * ones serve offline), then the link's page opens, if there is a link. A link that the router
     * can't read is logged, and the page shown stays.
     */
    private fun openLink(uri: Uri?) {
        Completable.mergeArrayDelayError(dataRepository.fetchCinemas().ignoreElements(),
            dataRepository.fetchTagsAndContentRatings(universalLinkViewModel.languageLogic.getLocalLanguage(this)))
            .doOnError { CPGUtils.handleANErrors(null, it, "openLink", false) }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromAction { uri?.let { universalLinkViewModel.redirect(this, supportFragmentManager, it, this) } })
            .subscribe({}, { CPGUtils.handleANErrors(null, it, "redirect", false) })
            .addTo(mViewModel.compositeDisposable)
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
            .subscribe({
                invalidateOptionsMenu()
                afterSignIn?.also { afterSignIn = null }?.invoke()
            }, OnUserAccountFetchedErrorHandler)
            .addTo(rxBusDisposable)
        RxBus.listen(OnLogout::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                invalidateOptionsMenu()
                closeAccountPages()
            }
            .addTo(rxBusDisposable)
    }

    /** After a logout, a page of the account that is open (profile, wallet, scan, notifications) closes back to the main page. */
    private fun closeAccountPages() {
        if (supportFragmentManager.isStateSaved) return
        (supportFragmentManager.findFragmentByTag("ScanFragment") as? ScanFragment)?.dismiss()
        val page = supportFragmentManager.findFragmentById(R.id.content)
        if (page is MyAccountFragment || page is TicketWalletFragment || page is NotificationFragment) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            goToHome()
        }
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

    /** The user's e-tickets wallet; a signed-out user signs in first. */
    fun goToTicket() {
        if (!isUserConnected()) return signInThen(::goToTicket)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, TicketWalletFragment())
            .addToBackStack(null)
            .commit()
    }

    /** The sheet of one order's ticket; showEbillet shows its QR code at once. A signed-out user signs in first. */
    fun goToTicketDetail(cmdId: String?, showEbillet: Boolean) {
        if (cmdId.isNullOrEmpty()) return
        if (!isUserConnected()) return signInThen { goToTicketDetail(cmdId, showEbillet) }
        BottomSheetTicketDetailFragment.newInstance(cmdId, showEbillet).show(supportFragmentManager, "ticketDetailFragment")
    }

    /** The card scan sheet. */
    fun goToScan() {
        ScanFragment().show(supportFragmentManager, "ScanFragment")
    }

    /** The cinema page of the slug on a day ("yyyy-MM-dd", else today), scrolled to the map for its practical information. */
    fun goToCinemaWithDay(fragmentManager: FragmentManager, slug: String, date: String?, infosPratiques: Boolean, favoris: Boolean?) {
        showCinemaPage(fragmentManager, CinemasFragment.newInstance(slug, date, null, infosPratiques, favoris))
    }

    /** The cinema page of the slug, with the showtime sheet of the session reference over it. */
    fun goToCinemaWithSeance(fragmentManager: FragmentManager, slug: String, sessionRef: String, date: String?, favoris: Boolean?) {
        showCinemaPage(fragmentManager, CinemasFragment.newInstance(slug, date, sessionRef, false, favoris))
    }

    /** The cinema page of the first cinema, or of the first favourite one when favoris is true. */
    fun goToCinemas(favoris: Boolean?) {
        showCinemaPage(supportFragmentManager, CinemasFragment.newInstance(null, null, null, false, favoris))
    }

    private fun showCinemaPage(fragmentManager: FragmentManager, fragment: CinemasFragment) {
        fragmentManager.beginTransaction().replace(R.id.content, fragment, CinemasFragment.TAG).commit()
    }

    /** The home, the main page. */
    fun goToHome() {
        supportFragmentManager.beginTransaction().replace(R.id.content, HomeFragment(), HomeFragment.TAG).commit()
    }

    /** The films of the tags of a grid link ("types"), as a grid or a list ("view"). */
    fun gotoGridWithTagFilter(fragmentManager: FragmentManager, title: String?, view: String, types: String) {
        fragmentManager.beginTransaction().replace(R.id.content, FilmsGridFragment.newInstance(title, view, types), FilmsGridFragment.TAG)
            .addToBackStack(FilmsGridFragment.TAG).commit()
    }

    /** The page of a technology, by its slug. */
    fun goToTechnoExplorer(slug: String) {
        supportFragmentManager.beginTransaction().replace(R.id.content, TechnoDetailFragment.newInstance(slug), TechnoDetailFragment.TAG)
            .addToBackStack(TechnoDetailFragment.TAG).commit()
    }

    /** The explorer and its search. */
    fun goToExplorer() {
        supportFragmentManager.beginTransaction().replace(R.id.content, ExplorerFragment(), ExplorerFragment.TAG)
            .addToBackStack(ExplorerFragment.TAG).commit()
    }

    /** The film page of a show slug. */
    fun goToShow(fragmentManager: FragmentManager, slug: String, favoris: Boolean?) =
        showFilmPage(fragmentManager, FilmDetailFragment.newInstance(slug, favoris = favoris))

    /** The film page of a show slug on a day ("yyyy-MM-dd"). */
    fun goToShowWithDay(fragmentManager: FragmentManager, slug: String, date: String?, favoris: Boolean?) =
        showFilmPage(fragmentManager, FilmDetailFragment.newInstance(slug, date, favoris = favoris))

    /** The film page of a show slug, playing its trailer. */
    fun goToShowWithBA(fragmentManager: FragmentManager, slug: String, favoris: Boolean?) =
        showFilmPage(fragmentManager, FilmDetailFragment.newInstance(slug, withTrailer = true, favoris = favoris))

    /** The film page of a show slug, opened on the my-list button (intention) or the rating (emotion). */
    fun goToShowWithEmotionOrIntention(fragmentManager: FragmentManager, slug: String, isIntention: Boolean, isEmotion: Boolean, favoris: Boolean?) =
        showFilmPage(fragmentManager, FilmDetailFragment.newInstance(slug, isIntention = isIntention, isEmotion = isEmotion, favoris = favoris))

    private fun showFilmPage(fragmentManager: FragmentManager, fragment: FilmDetailFragment) {
        fragmentManager.beginTransaction().replace(R.id.content, fragment, FilmDetailFragment.TAG).addToBackStack(FilmDetailFragment.TAG).commit()
    }

    /**
     * A page of the signed-in user: settings, notifications, cards, gifts, scan or click-and-serve.
     * A signed-out user is asked to sign in first; the page opens once signed in.
     */
    fun goToConnectedPage(param: String, clickServeRequest: ClickServeRequest? = null) {
        if (!isUserConnected()) {
            afterSignIn = { goToConnectedPage(param, clickServeRequest) }
            ConnectionDialogFragment.newInstanceType(param).show(supportFragmentManager, param)
            return
        }
        when (param) {
            "param_setting" -> startActivity(Intent(this, SettingsActivity::class.java))
            "param_notif" -> supportFragmentManager.beginTransaction().replace(R.id.content, NotificationFragment()).addToBackStack(null).commit()
            "param_ecard" -> goToProfile()
            "param_gift" -> goToTicket()
            "param_scan" -> goToScan()
            "PARAM_CLICK_SERVE" -> clickServeRequest?.let { request ->
                dataRepository.fetchClickServeUrl(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ openWebView(it.u, false) }, { CPGUtils.handleANErrors(this, it, "clickServe", true) })
                    .addTo(mViewModel.compositeDisposable)
            }
        }
    }

    /** The page of an order on the site, signed for the user. A signed-out user signs in first. */
    fun goToWebViewCommand(cmdId: String) {
        if (!isUserConnected()) return signInThen { goToWebViewCommand(cmdId) }
        openWebView(ApiEndPoints.getLocalizedTunnelUrlLocalized() + ApiEndPoints.ENDPOINT_WEBVIEW_CONFIRMATION_URL_TUNNEL + "?cmdid=" + cmdId, true)
    }

    private fun openWebView(url: String, connected: Boolean) =
        WebViewFragment.newInstance(url, connected, null).show(supportFragmentManager, WebViewFragment.TAG)

    /** The profile page for a signed-in user; for the others, the connection dialog, then the page. */
    fun goToProfile() {
        if (!isUserConnected()) return signInThen(::goToProfile)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, MyAccountFragment(), MyAccountFragment.TAG)
            .addToBackStack(MyAccountFragment.TAG)
            .commit()
    }

    /** The connection dialog, then the page once the user is signed in. */
    private fun signInThen(page: () -> Unit) {
        afterSignIn = page
        ConnectionDialogFragment.newInstance("").show(supportFragmentManager, "dialogConnectionFragment")
    }

    override fun onDestroy() {
        rxBusDisposable.clear()
        super.onDestroy()
    }
}
