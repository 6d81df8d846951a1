/*
 * Shows one prepaid ticket card in a bottom sheet. An id string from the fragment arguments is
 * parsed to an int and looked up through TicketViewModel, and the resulting label, number, QR
 * code, remaining count, validity and description are written into the binding. onCreate must
 * inject the factory and build the view model before onCreateView uses it. onCreateDialog stores
 * the dialog that onCreateView later hooks with a show listener, which collapses the sheet and
 * sets its peek height from the screen size.
 */
package com.galvitia.cgp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.FragmentCarteplaceBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TicketViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BottomSheetCardPrepaidFragment : BottomSheetDialogFragment() {
    private lateinit var dialog: BottomSheetDialog

    @Inject
    lateinit var factory: CPGViewModelFactory

    /**
     * Argument key read in onCreateView; whoever builds the arguments bundle must use this same
     * string, or no card is shown.
     */
    var PARAM_ID_CARD = "param-id-card"
    private lateinit var mViewModel: TicketViewModel

    private lateinit var fragmentCartePlace: FragmentCarteplaceBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The factory is only set by the injection call above, so the view model is built after
        // it; reading a lateinit field before it is set throws.
        mViewModel = ViewModelProvider(this, factory).get(TicketViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentCartePlace = FragmentCarteplaceBinding.inflate(inflater, container, false)
        if (arguments != null) {
            // A missing key gives the empty default, which skips the lookup; a non-numeric id
            // makes toInt throw.
            val prepaidId = requireArguments().getString(PARAM_ID_CARD, "")
            if (prepaidId.isNotEmpty()) {
                // If the lookup returns null, every card view keeps its layout default.
                val prepaid = mViewModel.getPrepaidById(prepaidId.toInt())
                prepaid?.let {
                    fragmentCartePlace.textViewSubtitleCardplace.text = it.label
                    fragmentCartePlace.textViewNumberCardplace.text = it.displayNumber
                    CPGUtils.getBitmapImageQRCode(
                        requireContext(),
                        R.dimen.qcode_prepay_width_height,
                        it.code,
                        fragmentCartePlace.imageviewQrcodeCardplace
                    )
                    // With a null remaining count the text is set to null; otherwise the plural
                    // form is chosen by the count and the count is also formatted in, so 1 and 3
                    // can get different wording.
                    fragmentCartePlace.textViewPlaceremainingCardplace.text = it.remaining?.let {
                        resources.getQuantityString(
                            R.plurals.label_ticket_prepaid_remaining,
                            it,
                            it
                        )
                    }

                    // A null, zero or negative count takes the else branch, which dims the count
                    // and QR views and replaces the validity date with the used-up message.
                    if (it.remaining!=null &&  it.remaining!! > 0){
                        fragmentCartePlace.textViewValiditydateCardplace.text = String.format(getString(R.string.label_ticket_valadity_until), DateUtils.formatDateWithSlash(it.validityDate))

                    }else{
                        fragmentCartePlace.textViewPlaceremainingCardplace.alpha = 0.2f
                        fragmentCartePlace.imageviewQrCode.alpha = 0.95f
                        fragmentCartePlace.imageviewQrcodeCardplace.alpha = 0.1f
                        fragmentCartePlace.textViewValiditydateCardplace.text = getString(R.string.label_ticket_all_prepaids_used)
                    }



                    fragmentCartePlace.textViewUseadviceCardplace.text = it.description
                }
            }
        }


        fragmentCartePlace.textViewDeleteCardplace.setOnClickListener { }
        // Uses the dialog stored by onCreateDialog, so that method must already have run when the
        // view is built.
        dialog.setOnShowListener { dialog ->
            val sheetDialog = dialog as BottomSheetDialog
            val behavior = sheetDialog.behavior
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            // set the height of bottom sheet

            bottomSheet?.let {
                val sheetBehavior = BottomSheetBehavior.from(it)
                // Integer division runs before the multiply, so a 2000 px screen gives 400 * 4 =
                // 1600 and a 1999 px screen gives 399 * 4 = 1596.
                sheetBehavior.peekHeight = height / 5 * 4
            }
        }
        return fragmentCartePlace.root
    }

    /**
     * onCreateDialog passes this style when it builds the BottomSheetDialog.
     */
    override fun getTheme(): Int {
        return R.style.RoudedTopDialogStyle
    }

}
