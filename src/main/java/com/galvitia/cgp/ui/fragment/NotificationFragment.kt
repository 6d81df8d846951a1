/*
 * Builds a single switch that mirrors whether the app may post notifications. Switching it on asks
 * NotificationUtils for the permission with REQUEST_CODE_NOTIFICATION. A tap never flips the
 * switch itself: onResume sets its state from the current grant, so the switch shows the outcome
 * once the user comes back from the request.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.galvitia.cgp.R
import com.galvitia.cgp.ui.activity.SettingsActivity
import com.galvitia.cgp.ui.broadcast.NotificationUtils

/**
 * The signed-in user's notifications: whether the app may post them, asked for when switched on.
 */
class NotificationFragment : PreferenceFragmentCompat() {

    private val notificationUtils = NotificationUtils()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        screen.addPreference(SwitchPreferenceCompat(requireContext()).apply {
            key = "notification_allowed"
            title = getString(R.string.notification_allow)
            // Nothing is stored for this key, so the switch's state comes only from the permission
            // check in onResume.
            isPersistent = false
            // Only switching on triggers a request; switching off calls nothing.
            setOnPreferenceChangeListener { _, newValue ->
                if (newValue == true) notificationUtils.requestPermission(requireActivity(), REQUEST_CODE_NOTIFICATION)
                // Returning false rejects the change, so the switch keeps its old state until
                // onResume reads the grant again.
                false
            }
        })
        preferenceScreen = screen
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.settings_notifications))
        findPreference<SwitchPreferenceCompat>("notification_allowed")?.isChecked =
            notificationUtils.isNotificationGrantPermission(requireContext())
    }

    companion object {
        const val REQUEST_CODE_NOTIFICATION = 0xBC9
    }
}
