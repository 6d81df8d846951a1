package com.galvitia.cgp

import androidx.lifecycle.Lifecycle
import com.galvitia.cgp.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.galvitia.cgp.host.CgpTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(CgpTestRunner::class)
class AppStartTest {

    @Test
    fun appIsCreatedWithItsComponentAndMainActivityResumes() {
        val application = RuntimeEnvironment.getApplication() as CPGApplication
        assertNotNull(application.getApplicationComponent())

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
        assertNotNull(controller.get().factory)
        controller.destroy()
    }
}
