/*
 * Supplies the app-wide objects of the Dagger graph. Provider methods make the Context, the
 * preferences name, the OkHttp client and the launching logic, while the nested Bindings map each
 * logic and storage interface to the class that implements it. Bindings marked @Singleton hand out
 * one instance for the component's life; the others are built anew unless the implementing class
 * carries its own scope.
 */
package com.galvitia.cgp.di.module

import android.app.Application
import android.content.Context
import com.galvitia.cgp.CPGApplication
import com.galvitia.cgp.data.interceptor.AccessTokenAuthenticator
import com.galvitia.cgp.data.interceptor.AuthInterceptor
import com.galvitia.cgp.data.interceptor.BrcLoggingInterceptor
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.local.realm.RealmHelperCommon
import com.galvitia.cgp.data.local.realm.RealmHelperInter
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.AppLaunchingLogic
import com.galvitia.cgp.data.logic.CPGAppLaunchingLogic_Factory
import com.galvitia.cgp.data.logic.CinemaLogic
import com.galvitia.cgp.data.logic.AuthProviderLogicImpl
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.CPGBaseConnectionLogic
import com.galvitia.cgp.data.logic.CPGAccountLogic
import com.galvitia.cgp.data.logic.CPGUserConnectionLogic
import com.galvitia.cgp.data.logic.DataLogic
import com.galvitia.cgp.data.logic.DataLogicInter
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.MarquageEventLogicImpl
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.di.qualifiers.PreferenceInfo
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGConstants
import com.galvitia.cgp.utils.CPGUtils
import dagger.Binds
import dagger.Module
import dagger.Provides
import com.galvitia.cgp.utils.rx.SchedulerProvider
import okhttp3.OkHttpClient
import javax.inject.Provider
import javax.inject.Singleton

@Module(includes = [AppModule.Bindings::class])
class AppModule {

    /**
     * Any injected Context is the Application itself, so whoever holds it keeps no activity alive.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    @PreferenceInfo
    fun providePreferenceName(): String = CPGConstants.PREF_NAME

    /** The client of the user's API calls: signed with the user's token, refreshed once on a 401. */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor, authenticator: AccessTokenAuthenticator): OkHttpClient {
        val logging = BrcLoggingInterceptor(BrcLog())
        // BODY is chosen only when httpLogLevel equals HIGH_HTTP_LOG_LEVEL; any other value falls
        // back to BASIC.
        logging.setLevel(if (CPGApplication.httpLogLevel == CPGApplication.HIGH_HTTP_LOG_LEVEL) BrcLoggingInterceptor.Level.BODY else BrcLoggingInterceptor.Level.BASIC)
        // OkHttp runs interceptors in the order added, so the logging one sees each request after
        // AuthInterceptor has changed it. The authenticator is asked for a retry request only when
        // a response comes back 401.
        return OkHttpClient.Builder()
            .dispatcher(CPGUtils.dispatcherSingleton)
            .addInterceptor(authInterceptor)
            .authenticator(authenticator)
            .addInterceptor(logging)
            .build()
    }

    /** Made by the committed factory of CPGAppLaunchingLogic. */
    @Provides
    fun provideAppLaunchingLogic(
        realmDataSource: Provider<RealmDataSource>,
        schedulerProvider: Provider<SchedulerProvider>,
        cinemaLogic: Provider<CinemaLogic>
    ): AppLaunchingLogic = CPGAppLaunchingLogic_Factory.create(realmDataSource, schedulerProvider, cinemaLogic).get()

    @Module
    interface Bindings {
        @Binds @Singleton
        fun bindUserConnectionLogic(logic: CPGUserConnectionLogic): UserConnectionLogic

        @Binds @Singleton
        fun bindAccountLogic(logic: CPGAccountLogic): AccountLogic

        @Binds @Singleton
        fun bindMarquageEventLogic(logic: MarquageEventLogicImpl): MarquageEventLogic

        // RealmDataSource stands behind both Realm helper interfaces; whether they share one
        // instance rests on RealmDataSource's own scope, as these bindings are unscoped.
        @Binds
        fun bindRealmHelperInter(dataSource: RealmDataSource): RealmHelperInter

        @Binds
        fun bindRealmHelperCommon(dataSource: RealmDataSource): RealmHelperCommon

        @Binds
        fun bindDataLogicInter(logic: DataLogic): DataLogicInter

        @Binds @Singleton
        fun bindAuthProvider(logic: AuthProviderLogicImpl): IAuthProvider

        @Binds @Singleton
        fun bindBaseConnectionLogic(logic: CPGBaseConnectionLogic): BaseConnectionLogic

        // BaseCommonLogic resolves through BaseConnectionLogic to the singleton
        // CPGBaseConnectionLogic, so both interfaces give the same instance.
        @Binds
        fun bindBaseCommonLogic(logic: BaseConnectionLogic): BaseCommonLogic
    }
}
