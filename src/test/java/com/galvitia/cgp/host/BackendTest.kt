package com.galvitia.cgp.host

import android.widget.Button
import android.widget.EditText
import backend.Backend
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.ConnectionToken
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The app started on MainActivity against a fresh backend stand-in. */
abstract class BackendTest {

    lateinit var backend: Backend
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity

    @Before
    fun start() {
        backend = Backend.start()
        routeImagesToBackend(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun stop() {
        controller.destroy()
        backend.stop()
    }

    fun signIn(login: String, password: String): ConnectionDialogFragment {
        val dialog = ConnectionDialogFragment.newInstance("")
        dialog.show(activity.supportFragmentManager, "connection")
        // show() commits its transaction later, so the view exists only once the main looper has
        // run.
        waitFor { dialog.view != null }
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.edit_text_connection_email)!!.setText(login)
        view.findViewById<EditText>(R.id.edit_text_connection_password)!!.setText(password)
        view.findViewById<Button>(R.id.button_connection)!!.performClick()
        return dialog
    }

    fun signedIn(): ConnectionToken {
        // These credentials must name an account in the backend's data file whose password
        // matches.
        val dialog = signIn("lea.martin@mail.example", "popcorn42")
        // If the dialog stays open, for example on a wrong password, waitFor fails after its
        // 10-second default.
        waitFor { !dialog.isAdded }
        return activity.userConnectionLogic.getLocalToken()!!
    }

}
