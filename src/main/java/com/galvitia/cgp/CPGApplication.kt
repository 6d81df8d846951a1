/*
 * Sets up process-wide services when the app process starts. onCreate wraps the existing default
 * uncaught-exception handler so that a crash file is written first, then clears legacy SQLite
 * files, initializes Realm, builds the Dagger graph and injects this object, configures networking
 * and logging, starts the Didomi SDK and finally sets up Picasso. The order matters: instance is
 * published before setup and initDidomi run, and androidInjector stays uninitialized until setup
 * has injected it. The companion object holds process-wide state, including the HTTP log level
 * that the interceptors read.
 */
package com.galvitia.cgp

import android.app.Application
import android.content.Context
import android.util.Log

import ch.qos.logback.classic.Level

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.gsonparserfactory.GsonParserFactory
import com.galvitia.cgp.di.component.ApplicationComponent
import com.galvitia.cgp.di.component.DaggerApplicationComponent
import com.galvitia.cgp.settings.generated.SettingsEnv
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.DebugUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.google.gson.GsonBuilder

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.realm.Realm

import java.io.File

import javax.inject.Inject

class CPGApplication : Application(), HasAndroidInjector {

    lateinit var mSegments: String
    lateinit var mCaughtExceptionHandler: Thread.UncaughtExceptionHandler
    lateinit var mDefaultUEH: Thread.UncaughtExceptionHandler
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var component: ApplicationComponent

    lateinit var context: Context


    override fun onCreate() {
        super.onCreate()

        // The !! throws if no default handler is installed. The saved handler is called last, so
        // the platform's normal crash handling still follows once the crash file exists.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler()!!
        mCaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, uncaughtException ->
            uncaughtException.printStackTrace()
            DebugUtils().createCrashFile(uncaughtException!!)
            mDefaultUEH.uncaughtException(thread, uncaughtException)
        }
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler)
        // Runs before Realm.init, so the legacy files are gone before any database setup.
        deleteDirectoryDatabase()

        // Set before setup and initDidomi, so code reached from them can already read
        // CPGApplication.instance.
        instance = this
        setupDatabase()

        setup()

        initDidomi()

        context = applicationContext

        PicassoCustom.initCustomPicasso(context)


    }


    fun setup() {

        // component.inject fills androidInjector, so calling androidInjector() before setup throws
        // UninitializedPropertyAccessException.
        component = DaggerApplicationComponent.builder().application(this).build()

        //application injection
        component.inject(this)

        AndroidNetworking.initialize(applicationContext)
        // A lenient Gson accepts JSON that strict parsing would reject, such as unquoted names or
        // single-quoted strings.
        AndroidNetworking.setParserFactory(
            GsonParserFactory(
                GsonBuilder()
                    .setLenient().create()
            )
        )

        initLogcat()
    }


    /**
     * Init the Realm database
     */
    private fun setupDatabase() {
        Realm.init(this)
    }

    fun getApplicationComponent(): ApplicationComponent {
        return component
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onTerminate() {
        Realm.getDefaultInstance().close()
        super.onTerminate()
    }

    private fun initLogcat() {
        BrcLog.initLogback()
    }

    fun getCgpString(resId: Int): String {
        return applicationContext.getString(resId)
    }

    private fun deleteDirectoryDatabase() {
        Log.d("com.galvitia.cgp.CPGApplication", "Checking for legacy sqlite db files to delete")
        val externalFileDirectory = this.filesDir.path
        // The databases folder sits beside filesDir: for example, "/data/user/0/pkg/files" is cut
        // at its last slash and becomes "/data/user/0/pkg/databases".
        val databaseDirString =
            externalFileDirectory.substring(0, externalFileDirectory.lastIndexOf("/")) + "/databases"
        val databaseDirFile = File(databaseDirString)
        if (databaseDirFile.exists()) {
            val childFiles = databaseDirFile.listFiles()
            var deleteSQLiteFiles = false

            // This first pass only looks for a marker file. The second pass then deletes every
            // file in the folder whose name lacks "logback", so logback's files survive.
            for (file in childFiles) {
                if (file.name.contains("brocelia", ignoreCase = true)) {
                    deleteSQLiteFiles = true
                    Log.w(
                        "com.galvitia.cgp.CPGApplication",
                        "Legacy sqlite db files found \n=====> delete data base files"
                    )
                }
            }

            if (deleteSQLiteFiles) {
                for (file1 in childFiles) {
                    if (!file1.name.contains("logback")) {
                        Log.w("com.galvitia.cgp.CPGApplication", "Deleting legacy db file ")

                        file1.delete()
                    }
                }
            } else {
                Log.d("com.galvitia.cgp.CPGApplication", "No legacy sqlite db files to delete")
            }
        }
    }

    private fun initDidomi() {

        Log.d("Didomiiii", "----------------- initDidomi")
        Log.d("Didomiiii", "PackageName: " + applicationContext.packageName)

        Didomi.getInstance().setLogLevel(Log.VERBOSE)
        Didomi.getInstance().initialize(
            this,
            DidomiInitializeParameters(SettingsEnv.DIDOMI_KEY, null, null, null, false)
        )
        Didomi.getInstance().onReady {
            Log.d("Didomiiii", "Didomi is set and ready")
        }

    }

    companion object {

        const val HIGH_HTTP_LOG_LEVEL = 1
        const val LOW_HTTP_LOG_LEVEL = 2

        /**
         * Compares integer levels from logback: LOGS_LEVEL at DEBUG (10000) is below WARN (30000)
         * and gives HIGH_HTTP_LOG_LEVEL (1), while WARN or above gives LOW_HTTP_LOG_LEVEL (2).
         */
        val httpLogLevel: Int
            get() = if (SettingsEnv.LOGS_LEVEL < Level.WARN.levelInt) HIGH_HTTP_LOG_LEVEL else LOW_HTTP_LOG_LEVEL

        lateinit var instance: CPGApplication
            private set

        var noInternetDialogIsDisplayed = false

        var encryptionKey = ByteArray(64)
    }

}
