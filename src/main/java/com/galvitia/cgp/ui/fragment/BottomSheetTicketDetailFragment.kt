/*
 * Loads one ticket by its command id, from getTicketData first and from getTicketDataOff when that
 * stream fails, then fills the sheet in showTicket; if both fail, the sheet dismisses itself. The
 * QR code is drawn only when newInstance was asked for it. The cancel button shows only for a
 * refundable ticket and hands over to BottomSheetCancelTicketFragment with the order reference.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.databinding.BottomsheetTicketDetailBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TicketDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * A ticket of the wallet: the backend's, or the stored one when the backend cannot be reached.
 */
class BottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var mViewModel: TicketDetailViewModel
    private lateinit var binding: BottomsheetTicketDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, factory)[TicketDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetTicketDetailBinding.inflate(inflater, container, false)
        val cmdId = requireArguments().getString(PARAM_CMD_ID).orEmpty()
        // getTicketDataOff(cmdId) is called right away to build the fallback, but it is only
        // subscribed after an error, of any kind, from the backend stream.
        mViewModel.getTicketData(cmdId)
            .onErrorResumeNext(mViewModel.getTicketDataOff(cmdId))
            .performOnBackOutOnMain(mViewModel.schedulerProvider)
            .subscribe({ showTicket(it) }, { dismiss() })
            .addTo(mViewModel.compositeDisposable)
        return binding.root
    }

    private fun showTicket(ebillet: Ebillet) {
        binding.textViewMovieTicketdetail.text = ebillet.movieName
        // Empty when the ticket has no rating or the id matches no stored rating.
        binding.textViewRatingTicketdetail.text = ebillet.contentRating?.let { mViewModel.getContentRatingById(it)?.getTitle() }
        binding.textViewDateTicketdetail.text = DateUtils.formatDate(ebillet.startShowingDateWithTimezone, "dd/MM/yyyy") +
            " " + DateUtils.formatDateHourSeance(ebillet.startShowingDateWithTimezone)
        val cinema = ebillet.theaterId?.let { mViewModel.getCinemaByTheaterId(it) }
        // Prefers the stored cinema's name for the ticket's theaterId and falls back to the name
        // on the ticket.
        binding.textViewCinemaTicketdetail.text = cinema?.name ?: ebillet.cinemaName
        binding.textViewRoomTicketdetail.text = getString(R.string.ticket_salle_name, ebillet.auditoriumName.toString())
        // Unknown tags are dropped; for specificities of two known tags and one unknown, the text
        // is the two titles joined with ", ".
        binding.textViewTagsTicketdetail.text = ebillet.specificitiesList?.mapNotNull { mViewModel.getTagByTag(it)?.title }?.joinToString()
        binding.textViewReferenceTicketdetail.text = getString(R.string.ticket_detail_reference, ebillet.getOrderRef())
        // False unless newInstance got showEbillet = true.
        if (requireArguments().getBoolean(PARAM_SHOW_EBILLET)) {
            binding.imageviewQrcodeTicketdetail.visibility = View.VISIBLE
            // The QR code encodes reservationNumber at the qcode_width_height size.
            CPGUtils.getBitmapImageQRCode(requireContext(), R.dimen.qcode_width_height, ebillet.reservationNumber, binding.imageviewQrcodeTicketdetail)
        }
        if (ebillet.isRefundable) {
            binding.buttonCancelTicketdetail.visibility = View.VISIBLE
            binding.buttonCancelTicketdetail.setOnClickListener {
                // Shown through the parent's manager, so the cancel sheet stays after this one is
                // dismissed on the next line.
                BottomSheetCancelTicketFragment.newInstance(ebillet.getOrderRef()).show(parentFragmentManager, "CancelTicketBottomSheet")
                dismiss()
            }
        }
    }

    companion object {
        private const val PARAM_CMD_ID = "param-cmd-id"
        private const val PARAM_SHOW_EBILLET = "param-show-ebillet"

        fun newInstance(cmdId: String, showEbillet: Boolean = false) = BottomSheetTicketDetailFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_CMD_ID, cmdId)
                putBoolean(PARAM_SHOW_EBILLET, showEbillet)
            }
        }
    }
}
