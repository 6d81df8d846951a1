package com.galvitia.cgp.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.utils.CPGConstants
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MainViewModel
import dagger.android.AndroidInjection
import java.util.Locale
import javax.inject.Inject

/**
 * Injects the activity and makes its main view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mViewModel: MainViewModel

    /** The screens show the app's language, whatever the device's. */
    override fun attachBaseContext(newBase: Context) {
        val language = LanguageLogic(PreferencesHelper(newBase, CPGConstants.PREF_NAME)).getLocalLanguage(newBase)
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale(language))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, factory)[MainViewModel::class.java]
    }

    /**
     * Called once the app's language has changed: the screen is built again in that language.
     */
    open fun handleLanguageChange() {
        recreate()
    }
}
