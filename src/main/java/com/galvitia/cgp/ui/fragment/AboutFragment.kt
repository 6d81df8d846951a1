/*
 * Shows the app name and version name in a single text view, and sets the settings screen's title
 * on resume.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galvitia.cgp.BuildConfig
import com.galvitia.cgp.R
import com.galvitia.cgp.ui.activity.SettingsActivity

/**
 * The app's name and version.
 */
class AboutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast requires the root view of fragment_about to be a TextView.
        val view = inflater.inflate(R.layout.fragment_about, container, false) as TextView
        view.text = getString(R.string.about_version, getString(R.string.app_name), BuildConfig.VERSION_NAME)
        return view
    }

    /**
     * Runs on every resume, so the title is set again when the user comes back. Outside
     * SettingsActivity it does nothing.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.settings_about))
    }
}
