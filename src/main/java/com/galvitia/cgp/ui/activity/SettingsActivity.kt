/*
 * Hosts the settings screen, where one fragment at a time fills the preference_layout container.
 * On first creation that fragment is a SettingsFragmentCommon. Preference clicks that open a
 * sub-screen come through onPreferenceStartFragment into displaySettingsNotification, which swaps
 * the container's fragment and pushes it onto the back stack. A NotificationFragment is shown only
 * for a connected user; otherwise a connection dialog opens instead. An RxBus subscription also
 * pushes a NotificationFragment on each OnUserAccountFetched event, and onDestroy clears it.
 */
package com.galvitia.cgp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.events.OnUserAccountFetched
import com.galvitia.cgp.databinding.FragmentSettingsBinding
import com.galvitia.cgp.ui.fragment.AboutFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.LanguageSettingsFragment
import com.galvitia.cgp.ui.fragment.NotificationFragment
import com.galvitia.cgp.ui.fragment.SettingsFragmentCommon
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import com.urbanairship.UALog
import io.reactivex.disposables.CompositeDisposable

class SettingsActivity : BaseActivity(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private lateinit var fragmentSettingsBinding: FragmentSettingsBinding
    private lateinit var myAccountViewModel: MyAccountViewModel

    /**
     * A new instance is built on every onCreate, but it is only attached when there is no saved
     * state.
     */
    private var settingFragment: SettingsFragmentCommon? = null

    /**
     * Written with the last fragment built from a preference click; nothing here reads it.
     */
    private var showedFragment: Fragment? = null

    /**
     * Bundle key for the activity title, written in onSaveInstanceState and read back in onCreate.
     */
    private val TITLE_TAG = "settingsActivityTitle"

    private val rxBusDisposable: CompositeDisposable = CompositeDisposable()

    companion object {
        const val REQUEST_CODE_LOGIN_SETTINGS = 0xBC8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentSettingsBinding = DataBindingUtil.setContentView(this, R.layout.fragment_settings)
        myAccountViewModel =
            ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
        setSupportActionBar(fragmentSettingsBinding.toolbar2)

        settingFragment = SettingsFragmentCommon()

        // Adding only on a fresh start keeps a second copy off the fragment the manager restores
        // itself after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.preference_layout, settingFragment!!)
                .commit()
        } else {
            title = savedInstanceState.getCharSequence(TITLE_TAG)
            fragmentSettingsBinding.textViewTitleToolbar.text = title
        }

        fragmentSettingsBinding.imageViewBackToolbar.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        handleRxBus()

    }

    /**
     * This overload writes only the toolbar text view, not the activity title, so
     * onSaveInstanceState does not keep this text.
     */
    fun setTitle(toolbarTitle: String) {
        fragmentSettingsBinding.textViewTitleToolbar.text = toolbarTitle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save current activity title so we can set it again after a configuration change
        outState.putCharSequence(TITLE_TAG, title)
    }

    override fun handleLanguageChange() {
        // Relaunches with the same intent and finishes this instance, so the screen is rebuilt
        // under the new language.
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up first pops one back-stack entry; default up navigation runs only when there is
        // nothing to pop.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat, pref: Preference
    ): Boolean {

        val args = pref.extras
        // The fragment class named by the preference is built through the fragment factory and
        // then given the preference's extras as arguments.
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment ?: ""
        )
        fragment.arguments = args
        fragment.setTargetFragment(caller, REQUEST_CODE_LOGIN_SETTINGS)

        showedFragment = fragment
        // Returning true tells the preference library the click is handled.
        displaySettingsNotification(fragment)
        // Replace the existing Fragment with the new Fragment
        return true
    }

    private fun handleRxBus() {
        // Each OnUserAccountFetched event pushes a fresh NotificationFragment without going
        // through displaySettingsNotification.
        rxBusDisposable.addAll(RxBus.listen(OnUserAccountFetched::class.java)
            .subscribe {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.preference_layout,
                        NotificationFragment()
                    )
                    .addToBackStack(null)
                    .commit()

            })
    }

    fun displaySettingsNotification(fragment: Fragment) {
        // For example, a NotificationFragment with no connected user opens the connection dialog
        // and is never attached, while any other type goes to displayAboutFragment.
        when (fragment) {
            is NotificationFragment -> {
                if (!myAccountViewModel.isUserConnected()) {
                    ConnectionDialogFragment.newInstance("")
                        .show(supportFragmentManager, "dialogConnectionFragment")
                } else {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.preference_layout, fragment)
                        .addToBackStack(null)
                        .commit()
                }
            }
            else -> {
                displayAboutFragment(fragment)
            }
        }
    }

    override fun onDestroy() {
        BrcLog.d(UALog.tag, "onDestroy")
        rxBusDisposable.clear()
        mViewModel.compositeDisposable.clear()
        super.onDestroy()
    }

    private fun displayAboutFragment(fragment: Fragment) {
        // Only AboutFragment and LanguageSettingsFragment are attached; any other type falls
        // through and nothing is shown.
        when (fragment) {
            is AboutFragment, is LanguageSettingsFragment -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.preference_layout, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()

            }
        }
    }

    /**
     * The params value serves as both the dialog's type and its fragment tag.
     */
    private fun displayRequireConnection(params: String) {
        ConnectionDialogFragment.newInstanceType(params).show(supportFragmentManager, params)
    }

    fun showLoader() {
        fragmentSettingsBinding.progressBarLoaderSettings.visibility = View.VISIBLE
    }

    fun hideLoader() {
        // GONE also removes the progress bar from layout, not just from view.
        fragmentSettingsBinding.progressBarLoaderSettings.visibility = View.GONE
    }

    fun onBack() {
        // Unlike popBackStackImmediate in onSupportNavigateUp, this pop is queued and runs later.
        supportFragmentManager.popBackStack()
    }
}
