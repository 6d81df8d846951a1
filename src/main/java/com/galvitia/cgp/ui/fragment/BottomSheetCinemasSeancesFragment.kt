/*
 * Hosts CinemasFilmSeanceInBSFragment in a FrameLayout built in code and hands it this sheet's own
 * arguments bundle, so the child gets the film id, cinema id, date and filter under the keys
 * newInstance writes.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.message.FilterSeanceObject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/** The sheet of a film's showtimes in a cinema: it holds CinemasFilmSeanceInBSFragment. */
class BottomSheetCinemasSeancesFragment : BottomSheetDialogFragment() {

    /**
     * The frame needs this id for the replace below to find its container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.frame_cinemas_seances }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on first creation: after a restore, the child fragment manager brings the child
        // back by itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_cinemas_seances, CinemasFilmSeanceInBSFragment().apply { arguments = this@BottomSheetCinemasSeancesFragment.requireArguments() })
                .commit()
        }
    }

    companion object {
        fun newInstance(idShow: String, idCinema: String, date: Date, filter: FilterSeanceObject) =
            BottomSheetCinemasSeancesFragment().apply {
                arguments = Bundle().apply {
                    putString("param-id_film", idShow)
                    putString("param-id-cinema", idCinema)
                    // The date travels as epoch milliseconds, since a Bundle has no put for Date.
                    putLong("param-date", date.time)
                    putSerializable("param-filter", filter)
                }
            }
    }
}
