/*
 * Shows an advantage's detail in a bottom sheet. The view model comes from the injected factory,
 * and the advantage and card are looked up by the ids that newInstance put in the arguments. Each
 * view is filled only when its data is found.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.BottomsheetAdvantageDetailBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * One advantage: its banner, name, description and validity, with the QR code of the card that
 * gives it.
 */
class BottomSheetAdvantageDetailFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, because onCreateView, which comes after onCreate, reads
        // factory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomsheetAdvantageDetailBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so each sheet gets its own view model.
        val viewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
        // If no advantage is found for the id, the text and image views keep what the layout gives
        // them.
        viewModel.getAdvantageById(requireArguments().getString(PARAM_ADVANTAGE_ID, ""))?.let {
            binding.textviewAdvantageDetailName.text = it.name
            binding.textviewAdvantageDetailDescription.text = it.description
            binding.textviewAdvantageDetailExpiration.text = getString(R.string.label_advantage_detail_expiration, it.expirationDate)
            // The banner drawable is used only if loading fails. A null or empty image url leaves
            // the image view unchanged.
            if (!it.image.isNullOrEmpty()) {
                PicassoCustom.with().load(it.image).error(R.drawable.banner_advantage).into(binding.imageviewAdvantageDetail)
            }
        }
        // The QR code is drawn only when a card id was passed, its card is found and that card has
        // a code.
        requireArguments().getString(PARAM_CARD_ID)?.let { viewModel.getCardById(it) }?.code?.let {
            CPGUtils.getBitmapImageQRCode(requireContext(), R.dimen.qcode_prepay_width_height, it, binding.imageviewAdvantageDetailQrcode)
        }
        return binding.root
    }

    override fun getTheme(): Int = R.style.HeightFixBottomsheetTicketDetail

    companion object {
        const val PARAM_ADVANTAGE_ID = "PARAM_ADVANTAGE_ID"
        const val PARAM_CARD_ID = "PARAM_CARD_ID"

        /**
         * The card id may be null, in which case no QR code is drawn.
         */
        fun newInstance(advantageId: String, cardId: String?) = BottomSheetAdvantageDetailFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_ADVANTAGE_ID, advantageId)
                putString(PARAM_CARD_ID, cardId)
            }
        }
    }
}
