/*
 * Reads every stored cinema once, when the dialog is built, and lists them by name, or by id when
 * a name is missing. Tapping one opens that cinema's page through MainActivity.
 */
package com.galvitia.cgp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galvitia.cgp.R
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.ui.activity.MainActivity

/** The stored cinemas to choose from; the chosen one's page opens. */
class CinemaSearchFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cinemas = RealmDataSource().getAllCinemas()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cinema_search_title)
            .setItems(cinemas.map { it.name ?: it.id }.toTypedArray()) { _, which ->
                val activity = requireActivity() as MainActivity
                // which indexes cinemas directly, since the labels were built from the same list
                // in the same order.
                activity.goToCinemaWithDay(activity.supportFragmentManager, cinemas[which].slug ?: "", null, false, null)
            }
            .create()
    }
}
