/*
 * Checks application start-up: the dependency component and main activity, removal of legacy
 * databases, and the crash handler that writes a file before chaining to the previous handler.
 * onCreate is called again by hand so each start-up step can be observed.
 */
package com.galvitia.cgp

import androidx.lifecycle.Lifecycle
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's start. */
@RunWith(CgpTestRunner::class)
class AppStartTest {

    private val application get() = RuntimeEnvironment.getApplication() as CPGApplication

    @Test
    fun appIsCreatedWithItsComponentAndMainActivityResumes() {
        assertNotNull(application.getApplicationComponent())

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
        assertNotNull(controller.get().factory)
        controller.destroy()
    }

    @Test
    fun legacyDatabasesGoOnlyWhenABroceliaFileIsThereAndLogbackFilesStay() {
        // The databases folder sits beside filesDir; without a BROCELIA file, onCreate leaves the
        // other databases alone.
        val databases = File(application.filesDir.parentFile, "databases").apply { mkdirs() }
        val other = File(databases, "cache.db").apply { writeText("x") }
        application.onCreate()
        assertTrue(other.exists())

        val legacy = File(databases, "BROCELIA.sqlite").apply { writeText("x") }
        val logback = File(databases, "logback-1.log").apply { writeText("x") }
        // With the BROCELIA file present, onCreate deletes it and the other databases but keeps
        // the files named like logback logs.
        application.onCreate()
        assertFalse(legacy.exists())
        assertFalse(other.exists())
        assertTrue(logback.exists())
    }

    @Test
    fun aCrashIsWrittenToAFileThenHandedToThePreviousHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        // Installed before onCreate so the app's handler captures this one as the previous handler
        // to chain to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            application.onCreate()
            val crash = IllegalStateException("boom")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

            assertSame(crash, handedOn)
            val files = File(application.filesDir, "crashes").listFiles()!!
            assertTrue(files.any { it.readText().contains("boom") })
        } finally {
            // Restores the real handler so later tests do not inherit the capturing lambda.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
