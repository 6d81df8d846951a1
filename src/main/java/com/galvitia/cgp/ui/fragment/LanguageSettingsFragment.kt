/*
 * Builds the language preference screen in code, with one entry per app language, and marks the
 * current one. A tap stores the chosen language and asks the hosting BaseActivity to apply the
 * change.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galvitia.cgp.R
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.ui.activity.BaseActivity
import com.galvitia.cgp.ui.activity.SettingsActivity
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject

/**
 * The app's languages; choosing one stores it and builds the screen again in it.
 */
class LanguageSettingsFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var languageLogic: LanguageLogic

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        val current = languageLogic.getCurrentAppLanguage(requireContext())
        for (language in LanguageLogic.AppLanguage.values()) {
            screen.addPreference(Preference(requireContext()).apply {
                key = language.value
                // Each language is named in its own language with the first letter capitalised, so
                // a locale "fr" reads "Français".
                title = Locale(language.value).let { it.getDisplayLanguage(it) }.replaceFirstChar { it.uppercase() }
                // Only the entry equal to the current language gets a summary.
                if (language == current) summary = getString(R.string.language_current)
                setOnPreferenceClickListener {
                    languageLogic.setLanguage(language)
                    (activity as BaseActivity).handleLanguageChange()
                    // Returning true marks the click as handled.
                    true
                }
            })
        }
        preferenceScreen = screen
    }

    override fun onResume() {
        // The title is set only when the host is a SettingsActivity; any other host is left as it
        // is.
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.settings_language))
    }
}
