/*
 * Draws the code passed to newInstance as a QR bitmap at the qcode_zoom_width_height size, on the
 * rounded-top theme.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.BottomsheetZoomQrCodeBinding
import com.galvitia.cgp.utils.CPGUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A card's QR code, large enough to be scanned at the cinema.
 */
class BottomSheetZoomQrCodeFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomsheetZoomQrCodeBinding.inflate(inflater, container, false)
        // newInstance accepts a null code, and then no QR code is drawn into the image.
        requireArguments().getString(PARAM_QR_CODE)?.let {
            CPGUtils.getBitmapImageQRCode(requireContext(), R.dimen.qcode_zoom_width_height, it, binding.imageviewZoomQrcode)
        }
        return binding.root
    }

    /**
     * Gives this sheet the same rounded-top style as the card terms sheet.
     */
    override fun getTheme(): Int = R.style.RoudedTopDialogStyle

    companion object {
        const val PARAM_QR_CODE = "PARAM_QR_CODE"

        fun newInstance(code: String?) = BottomSheetZoomQrCodeFragment().apply {
            arguments = Bundle().apply { putString(PARAM_QR_CODE, code) }
        }
    }
}
