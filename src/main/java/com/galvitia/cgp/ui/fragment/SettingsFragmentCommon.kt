/*
 * Fills the settings screen from the preferences_settings resource. Each time it resumes, it sets
 * the title of a hosting SettingsActivity; in any other host the title is left as it is.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.galvitia.cgp.R
import com.galvitia.cgp.ui.activity.SettingsActivity

/**
 * The settings list; each entry opens its page through SettingsActivity.
 */
class SettingsFragmentCommon : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_settings, rootKey)
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.settings_title))
    }
}
