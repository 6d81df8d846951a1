/*
 * A bottom sheet that shows one card's QR code and subscription label above the user's list of
 * advantages. The fragment creates its dialog in onCreateDialog and keeps it in a field, and
 * onCreateView reads that field, so it depends on the dialog being built before the view. onCreate
 * injects the factory and builds the view model. onCreateView then inflates the binding, fills the
 * card section when a card id argument exists, and fills the advantages list. Tapping an advantage
 * calls back into openAdvantage, which opens a detail sheet carrying the advantage id and the same
 * card id.
 */
package com.galvitia.cgp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.databinding.BottomsheetAdvantagesBinding
import com.galvitia.cgp.ui.adapter.AdvantagesAdapter
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.listeners.OnClickAdvantageListener
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.urbanairship.UAirship
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Implements OnClickAdvantageListener so that it can pass itself to AdvantagesAdapter and receive
 * taps through openAdvantage.
 */
class BottomSheetAdvantagesFragment : BottomSheetDialogFragment(), OnClickAdvantageListener {

    private lateinit var binding: BottomsheetAdvantagesBinding
    /**
     * Assigned in onCreateDialog and read in onCreateView; if that order did not hold, reading
     * this lateinit field would throw UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    @Inject
    lateinit var factory: CPGViewModelFactory
    private lateinit var myAccountViewModel: MyAccountViewModel
    val rxBusDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModelProvider call below, because factory is a
        // lateinit field that only injection fills.
        AndroidSupportInjection.inject(this)
        // The provider owner is this fragment, so the view model is scoped to the fragment's
        // lifetime rather than to the activity.
        myAccountViewModel =
            ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetAdvantagesBinding.inflate(inflater, container, false)
        // Without a card id argument, the card section keeps whatever the layout declares.
        val idCard = arguments?.getString(PARAM_BS_CARD_ID)
        if (idCard != null) {
            bindCardDataInView(idCard, bottomSheetDialog)
        }
        // The advantages are bound whether or not a card id was given.
        getAndBindAdvantage(bottomSheetDialog)
        // Each time the sheet is shown, its state is forced to collapsed, so it opens at its peek
        // height instead of fully expanded.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme argument comes from the getTheme override, so the dialog uses
        // HeightFixBottomsheetTicketDetail.
        bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        return bottomSheetDialog
    }

    private fun getAndBindAdvantage(bottomDialog: BottomSheetDialog) {
        // When ConstantCommon.isFROrNL() is false, no advantages are loaded and the title, the
        // list and the skeleton placeholder are all hidden.
        if (ConstantCommon.isFROrNL()) {
            val list = myAccountViewModel.getUserAdvantageDb()
            bindAdvantagesToRecyclerView(bottomDialog, list, this@BottomSheetAdvantagesFragment)
            if (list.isNotEmpty()) {
                // Push the first advantage's expiry and the advantage count as Airship channel attributes
                val editor = UAirship.shared().channel.editAttributes()
                // Only the first element's expiry is sent, so the order in which
                // getUserAdvantageDb returns its list decides which date is used.
                editor.setAttribute("Date_expiration_avantage", list[0].expirationDate)
                editor.setAttribute("nb_davantages", list.size)
                // The attribute edits take effect only when apply is called; setting them alone
                // changes nothing.
                editor.apply()
            } else BrcLog.d(
                "getAndBindAdvantage", "list advatages is Empty"
            )

        } else {
            binding.textviewAdvantagesTitle.visibility = View.GONE
            binding.advantagesRecyclerView.visibility = View.GONE
            binding.skeletonAdvantages.root.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing drops any subscriptions held, and the container stays usable afterwards.
        rxBusDisposable.clear()
    }

    override fun getTheme(): Int {
        return R.style.HeightFixBottomsheetTicketDetail
    }

    private fun bindCardDataInView(idCard: String, bottomDialog: BottomSheetDialog) {
        // If no card matches the id, the whole card section is left unchanged.
        val card = myAccountViewModel.getCardById(idCard)
        if (card != null) {
            val qrCode = card.code
            // A null or empty code skips not only the QR image but also every type-based icon and
            // label below.
            if (!qrCode.isNullOrEmpty()) {
                CPGUtils.getBitmapImageQRCode(
                    requireContext(),
                    R.dimen.qcode_prepay_width_height,
                    qrCode,
                    binding.accountPatheLayout.imageviewQrcode

                )

                val imageviewSubCard = binding.accountPatheLayout.imageviewSubCard
                val textviewsubtitleCard = binding.accountPatheLayout.textviewTitleSubCard
                val textviewTitleAccountPathe = binding.accountPatheLayout.textviewTitleAccountPathe
                val cardType = card.type
                // INVISIBLE hides the icon and subtitle but keeps their space in the layout; the
                // BE branch further down uses GONE to remove the space instead.
                if (cardType == "COMPTE_PATHE" || cardType.isEmpty()) {

                    imageviewSubCard.visibility = View.INVISIBLE
                    textviewsubtitleCard.visibility = View.INVISIBLE
                } else {
                    imageviewSubCard.visibility = View.VISIBLE
                    textviewsubtitleCard.visibility = View.VISIBLE
                    // Every branch except the final else sets the subtitle text. In the else case
                    // the icon and colour become grey but the text stays as the layout set it.
                    when (cardType) {
                        "PASS",
                        "CINEPASS",
                        "CINEPASS_26",
                        "CINEPASS_DUO",
                        -> {
                            imageviewSubCard.setImageResource(R.drawable.ic_added_my_list)
                            textviewsubtitleCard.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.colorAccent2
                                )
                            )
                            textviewsubtitleCard.text =
                                requireContext().getString(R.string.text_card_cinepass_subscribe)

                        }
                        "PATHE FID" -> {
                            // For BE the title is replaced and the icon and subtitle are
                            // collapsed, which overrides the VISIBLE set just above.
                            if (ConstantCommon.isBE()) {

                                textviewTitleAccountPathe.text =
                                    requireContext().getString(R.string.pathe_star)
                                imageviewSubCard.visibility = View.GONE
                                textviewsubtitleCard.visibility = View.GONE
                            } else {
                                imageviewSubCard.setImageResource(R.drawable.ic_added_my_list)
                                textviewsubtitleCard.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(), R.color.colorAccent2
                                    )
                                )
                                textviewsubtitleCard.text =
                                    requireContext().getString(R.string.pathe_club)
                            }
                        }
                        "PATHE PASS" -> {
                            imageviewSubCard.setImageResource(R.drawable.ic_added_my_list)
                            textviewsubtitleCard.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.colorAccent2
                                )
                            )
                            textviewsubtitleCard.text =
                                requireContext().getString(R.string.pathe_pass)
                        }
                        "IPN" -> {

                            // IPN and PRO produce the same appearance: a grey icon, grey text and
                            // the same description string.
                            imageviewSubCard.setImageResource(R.drawable.ic_added_my_list_grey)
                            textviewsubtitleCard.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.battleshipGrey
                                )
                            )
                            textviewsubtitleCard.setText(R.string.text_card_ipl_ipn_des)
                        }
                        "PRO" -> {
                            imageviewSubCard.setImageResource(R.drawable.ic_added_my_list_grey)
                            textviewsubtitleCard.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.battleshipGrey
                                )
                            )
                            textviewsubtitleCard.setText(R.string.text_card_ipl_ipn_des)

                        }

                        else -> {
                            imageviewSubCard.setImageResource(R.drawable.ic_added_my_list_grey)
                            textviewsubtitleCard.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.battleshipGrey
                                )
                            )

                        }
                    }
                }
            }
        }
    }

    private fun bindAdvantagesToRecyclerView(
        bottomDialog: BottomSheetDialog,
        list: List<Advantage>?,
        onClickAdvantageListener: OnClickAdvantageListener
    ) {
        // The header is set with a count of 1 first, so a null list still leaves a singular title
        // with no number.
        setTextForAdvantageHeader(bottomDialog, 1)
        val recyclerView = binding.advantagesRecyclerView
        if (list != null) {
            // The skeleton is replaced by the list only while the skeleton is visible. An empty
            // list still makes the RecyclerView visible, although it gets no adapter.
            if (binding.skeletonAdvantages.root.visibility == View.VISIBLE) {
                binding.skeletonAdvantages.root.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
            if (list.isNotEmpty()) {
                recyclerView.layoutManager =
                    LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter =
                    AdvantagesAdapter(
                        requireContext(),
                        list,
                        onClickAdvantageListener,
                        myAccountViewModel
                    )
                // With nested scrolling off, the RecyclerView does not take part in nested
                // scrolling with the sheet.
                recyclerView.isNestedScrollingEnabled = false
            }
            // The header is set again with the real count, overwriting the provisional value of 1.
            setTextForAdvantageHeader(bottomDialog, list.size)
        }
    }

    private fun setTextForAdvantageHeader(bottomDialog: BottomSheetDialog, size: Int) {
        // The count text appears only above one. For example, size 3 gives txt "3", and
        // getQuantityString picks the plural form for 3 and formats it with "3". Size 0 or 1
        // passes an empty string, so no number is shown.
        val txt = if (size <= 1) "" else size.toString()
        binding.textviewAdvantagesTitle.text = requireContext().resources.getQuantityString(
            R.plurals.my_advantage_header,
            size, txt
        )
    }

    override fun openAdvantage(advantageId: String) {
        // The card id is read again from the arguments and may be null when none was given.
        val fragment = BottomSheetAdvantageDetailFragment.newInstance(
            advantageId,
            arguments?.getString(PARAM_BS_CARD_ID)
        )
        // Using parentFragmentManager shows the detail sheet alongside this sheet rather than as a
        // child of it.
        fragment.show(parentFragmentManager, "BottomSheetAdvantageDetalFragment")
    }

    companion object {

        /**
         * This is the argument key written by newInstance and read by onCreateView and
         * openAdvantage.
         */
        const val PARAM_BS_CARD_ID = "PARAM_BS_CARD_ID"
        /**
         * Create the fragment through this factory, because the card id only reaches onCreateView
         * through the arguments bundle.
         */
        fun newInstance(
            cardId: String
        ): BottomSheetAdvantagesFragment {
            val args = Bundle()

            args.putString(PARAM_BS_CARD_ID, cardId)

            val fragment = BottomSheetAdvantagesFragment()

            fragment.arguments = args

            return fragment
        }
    }

}
