package com.galvitia.cgp.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MainViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Injects the activity and makes its main view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mViewModel: MainViewModel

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
