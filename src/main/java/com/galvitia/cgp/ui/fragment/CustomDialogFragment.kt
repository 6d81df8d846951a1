package com.galvitia.cgp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A warning in a dialog: its title and text come from the "param-warning-title" and
 * "param-warning" arguments.
 */
class CustomDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("param-warning-title"))
            .setMessage(arguments?.getString("param-warning"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
