/*
 * Reads the card id from the arguments, looks the card up through MyAccountViewModel and shows its
 * description as the terms text, on the rounded-top dialog theme.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.BottomsheetTermsCardBinding
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The terms of a stored card.
 */
class BottomSheetTermsCardFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected here so factory is set before onCreateView builds the view model.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomsheetTermsCardBinding.inflate(inflater, container, false)
        // Scoped to this sheet's own ViewModelStore.
        val viewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
        // A missing id is read as an empty one; when no card matches, the text is set to null,
        // which a TextView shows as empty.
        binding.textviewTermsCard.text = viewModel.getCardById(requireArguments().getString(PARAM_CARD_ID, ""))?.description
        return binding.root
    }

    override fun getTheme(): Int = R.style.RoudedTopDialogStyle

    companion object {
        const val PARAM_CARD_ID = "PARAM_CARD_ID"

        fun newInstance(cardId: String) = BottomSheetTermsCardFragment().apply {
            arguments = Bundle().apply { putString(PARAM_CARD_ID, cardId) }
        }
    }
}
