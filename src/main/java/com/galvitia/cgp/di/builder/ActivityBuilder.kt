package com.galvitia.cgp.di.builder

import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.activity.SettingsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the activities and of the fragments they host.
 */
@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun bindSettingsActivity(): SettingsActivity
}
