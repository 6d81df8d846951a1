/*
 * Shows the order reference and, on confirm, asks TicketDetailViewModel to cancel that order for
 * the stored account's email. The outcome does not come back from that call. Instead, onCreateView
 * subscribes to OnCancelTicketsEvent on RxBus, observed on the main thread, and onCancel either
 * toasts and dismisses or shows the refusal in the error text. The subscription is held in
 * disposables and cleared in onDestroyView.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.events.OnCancelTicketsEvent
import com.galvitia.cgp.databinding.BottomsheetCancelTicketBinding
import com.galvitia.cgp.utils.ToastUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TicketDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Asks to confirm the cancel of an order, sends it, and says why when the backend refuses it.
 */
class BottomSheetCancelTicketFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var mViewModel: TicketDetailViewModel
    private lateinit var binding: BottomsheetCancelTicketBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, which reads the lateinit factory.
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, factory)[TicketDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetCancelTicketBinding.inflate(inflater, container, false)
        // A missing argument becomes an empty reference instead of a null; newInstance always puts
        // one.
        val orderRef = requireArguments().getString(PARAM_ORDER_REF).orEmpty()
        binding.textViewReferenceCancelticket.text = getString(R.string.ticket_detail_reference, orderRef)
        binding.buttonConfirmCancelticket.setOnClickListener {
            // Hides the previous refusal so it is not shown while the new request runs.
            binding.textViewErrorCancelticket.visibility = View.GONE
            mViewModel.cancelTicket(orderRef, mViewModel.realmDataSource.getUserAccount()?.email.orEmpty())
        }
        // Every OnCancelTicketsEvent on the bus is handled while the view lives, without checking
        // which order it is about.
        RxBus.listen(OnCancelTicketsEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onCancel(it) }
            .addTo(disposables)
        return binding.root
    }

    private fun onCancel(event: OnCancelTicketsEvent) {
        if (event.isSuccess) {
            ToastUtils.showSimpleToast(requireContext(), getString(R.string.ticket_cancel_done))
            dismiss()
        } else {
            // An empty message in the event falls back to the generic cancel error text.
            binding.textViewErrorCancelticket.text = event.message.ifEmpty { getString(R.string.ticket_cancel_error) }
            binding.textViewErrorCancelticket.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so no late event reaches onCancel and touches a dead
        // binding.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val PARAM_ORDER_REF = "param-order-ref"

        fun newInstance(orderRef: String) = BottomSheetCancelTicketFragment().apply {
            arguments = Bundle().apply { putString(PARAM_ORDER_REF, orderRef) }
        }
    }
}
