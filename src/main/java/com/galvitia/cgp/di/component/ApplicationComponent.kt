/*
 * Root Dagger graph of the app, scoped @Singleton. It is built from the Application instance and
 * gathers AppModule with the activity and fragment injectors of dagger-android. inject then fills
 * the application's fields.
 */
package com.galvitia.cgp.di.component

import android.app.Application
import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.di.builder.ActivityBuilder
import com.galvitia.cgp.di.builder.FragmentBuilder
import com.galvitia.cgp.di.module.AppModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ActivityBuilder::class, FragmentBuilder::class])
interface ApplicationComponent {

    @Component.Builder
    interface Builder {
        /**
         * The Application bound here is what AppModule hands out wherever a Context is injected.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }

    fun inject(application: CPGApplication)
}
