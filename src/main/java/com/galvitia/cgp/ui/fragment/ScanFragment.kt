/*
 * A bottom sheet where the user types a card number, looks it up and, when the card is found,
 * attaches it as a prepaid. The scan button starts the lookup through ScanViewModel. Answers come
 * back as RxBus events handled on the main thread, so onScan and the attach handler run for any
 * such event posted while the view exists. onScan stores the card, reads it back by number, and
 * points the attach button at that stored record's id and token.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.scan.ScanInfo
import com.galvitia.cgp.data.model.events.OnAttachePrepayEvent
import com.galvitia.cgp.data.model.events.OnGetScanInfoEvent
import com.galvitia.cgp.databinding.FragmentScanBinding
import com.galvitia.cgp.utils.ToastUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.ScanViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Looks a card up by its number, then attaches it to the account as a prepaid.
 */
class ScanFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var mViewModel: ScanViewModel
    private lateinit var binding: FragmentScanBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Uses factory, so it must follow the injection on the line above.
        mViewModel = ViewModelProvider(this, factory)[ScanViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanBinding.inflate(inflater, container, false)
        binding.buttonScan.setOnClickListener {
            // Clears the previous message before a new lookup.
            binding.textViewScanMessage.text = ""
            mViewModel.getScanInfo(binding.editTextScanNumber.text.toString().trim(), "", this)
        }
        // These subscriptions last from view creation to onDestroyView, which clears them; a
        // recreated view subscribes again.
        RxBus.listen(OnGetScanInfoEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onScan(it) }
            .addTo(disposables)
        RxBus.listen(OnAttachePrepayEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSuccess) {
                    // After a successful attach the button is hidden, so the same card cannot be
                    // sent twice from this view.
                    binding.buttonScanAttach.visibility = View.GONE
                    ToastUtils.showToastCustomizeLayoutSuccess(null, getString(R.string.scan_attach_success), layoutInflater, context, null)
                } else {
                    // Retry clicks the attach button again, which reruns the listener set by the
                    // last onScan with the same id and token.
                    ToastUtils.showToastCustomizeLayoutFail(null, getString(R.string.scan_attach_error), layoutInflater, context, null,
                        getString(R.string.web_view_retry)) { binding.buttonScanAttach.performClick() }
                }
            }
            .addTo(disposables)
        return binding.root
    }

    private fun onScan(event: OnGetScanInfoEvent) {
        val scan = event.scan
        // When no card is found, shows the error and hides attach, so the previous card's attach
        // action disappears.
        if (scan == null) {
            binding.textViewScanMessage.setText(R.string.scan_error)
            binding.buttonScanAttach.visibility = View.GONE
            return
        }
        mViewModel.saveScanInfo(ScanInfo(scan.cardNumber, scan.label, scan.remainingPlaces, scan.validityDate, scan.token))
        // Reads the card back from storage by its number. If nothing comes back, the sheet is left
        // as it was.
        val scanInfo = mViewModel.getScanInfo(scan.cardNumber) ?: return
        binding.textViewScanLabel.text = scanInfo.label
        // With no remaining count the text is cleared, since let yields null.
        binding.textViewScanRemaining.text = scanInfo.remainingPlaces?.let { getString(R.string.scan_remaining_places, it) }
        binding.buttonScanAttach.visibility = View.VISIBLE
        // A null token is sent as an empty one.
        binding.buttonScanAttach.setOnClickListener { mViewModel.attachePrePay(scanInfo.id, scanInfo.token.orEmpty()) }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
