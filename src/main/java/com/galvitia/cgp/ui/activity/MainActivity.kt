package com.galvitia.cgp.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.R
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.LogoutMode
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.events.DoLogout
import com.galvitia.cgp.data.model.events.OnLogout
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.databinding.ActivityMainBinding
import com.galvitia.cgp.ui.fragment.ExplorerFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.FilmsGridFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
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
        if (savedInstanceState == null) goToHome()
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

    /** The home, the main page. */
    fun goToHome() {
        supportFragmentManager.beginTransaction().replace(R.id.content, HomeFragment(), HomeFragment.TAG).commit()
    }

    /** The films of the tags of a grid link ("types"), as a grid or a list ("view"). */
    fun gotoGridWithTagFilter(fragmentManager: FragmentManager, title: String?, view: String, types: String) {
        fragmentManager.beginTransaction().replace(R.id.content, FilmsGridFragment.newInstance(title, view, types), FilmsGridFragment.TAG)
            .addToBackStack(FilmsGridFragment.TAG).commit()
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

    override fun onDestroy() {
        rxBusDisposable.clear()
        super.onDestroy()
    }
}
