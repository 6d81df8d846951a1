/*
 * Binds one card row of a card-list RecyclerView, picking the layout and the filling routine from
 * an integer view type fixed when the holder is created. The factory in the companion object
 * inflates the data-binding layout for that type. Each bind then casts the root binding into the
 * lateinit fields, shares the QR-code and header setup, and branches on the card's id, type,
 * validity date and the current account. A QR tap opens a zoom bottom sheet and logs a Firebase
 * event through the view model. Every fill routine reads the shared binding fields, so each must
 * assign them before use.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ViewCardAccountPathe2Binding
import com.galvitia.cgp.databinding.ViewCardItemBinding
import com.galvitia.cgp.databinding.ViewCardPassItem2Binding
import com.galvitia.cgp.databinding.ViewCommonsQrCodeBinding
import com.galvitia.cgp.databinding.ViewCommonsViewCardBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.fragment.BottomSheetTermsCardFragment
import com.galvitia.cgp.ui.fragment.BottomSheetZoomQrCodeFragment
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.TextUtils
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener
import com.galvitia.cgp.viewmodel.TicketViewModel
import java.util.Calendar
import java.util.Date

/**
 * The type passed here must match the binding inflated for it, because the bind routines only cast
 * to the expected binding classes. The account and numCard come from creation, not from bind, so a
 * recycled holder keeps showing the same account for every card bound to it.
 */
class AccountPathAndCardsViewHolder(
    val bindingRoot: ViewDataBinding,
    var context: Context,
    val type: Int,
    val isAuth0: Boolean,
    val account: UserAccount?,
    private val numCard: Int = 0,
    val viewModel: TicketViewModel
) : RecyclerView.ViewHolder(bindingRoot.root) {

    /**
     * These three are assigned on every bind, either by a cast of bindingRoot or from its nested
     * common view. They are read only after that assignment, and any read before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindingCardPass: ViewCardPassItem2Binding
    private lateinit var bindingCommonViewCard: ViewCommonsViewCardBinding
    private lateinit var bindingQrCode: ViewCommonsQrCodeBinding


    /**
     * The position is used only to stack the pass-style cards by elevation, and the listeners are
     * kept by the click handlers set during this bind.
     */
    fun bind(position: Int, card: Card, openCardListener: OpenCardListener?, openCinePassURLListener: OpenCinepassURLListener) {

        setupCardLayout(position, card, openCardListener, openCinePassURLListener)
    }

    /**
     * Types not listed here leave the views exactly as inflated, including the fallback layout
     * from getInstance.
     */
    private fun setupCardLayout(position: Int, card: Card, openCardListener: OpenCardListener?, openCinePassURLListener: OpenCinepassURLListener) {
        when (type) {
            MyCardAdapter.TYPE_FID_INDEX, MyCardAdapter.TYPE_PATHE_PASS_INDEX -> bindDataForCardPatheFidPass(account, card, openCardListener, openCinePassURLListener)
            MyCardAdapter.TYPE_PRO_INDEX, MyCardAdapter.TYPE_IPN_INDEX, MyCardAdapter.TYPE_IPL_INDEX -> bindDataForCardPro(position, card, openCardListener, openCinePassURLListener)
            MyCardAdapter.TYPE_CINEPASS_INDEX -> bindDataForCardPass(position, card, openCardListener, openCinePassURLListener)
            MyCardAdapter.TYPE_ACCOUNT_PATHE -> bindDataForAccountPathe(card, account, openCardListener)
        }
    }

    /**
     * Sets the common-view and QR bindings from either card layout and must run before any routine
     * touches bindingQrCode or bindingCommonViewCard. A root of any other binding class leaves
     * them unset.
     */
    private fun bindDataForCommonView(card: Card) {
        when (bindingRoot) {
            is ViewCardPassItem2Binding -> {
                bindingCommonViewCard = bindingRoot.viewCommon.let {
                    bindingQrCode = it.cardviewQrCodeCard
                    it
                }
            }
            is ViewCardAccountPathe2Binding -> {
                bindingCommonViewCard = bindingRoot.viewCommon.let {
                    bindingQrCode = it.cardviewQrCodeCard
                    it
                }
            }
        }

        // A null or empty code leaves the QR card in its inflated state and the skeleton
        // placeholder visible. Otherwise the code is rendered into the image at the prepaid QR
        // size, and the skeleton is swapped for the real view.
        card.code?.takeIf { it.isNotEmpty() }?.let { qCodeBase64 ->
            CPGUtils.getBitmapImageQRCode(context, R.dimen.qcode_prepay_width_height, qCodeBase64, bindingQrCode.imageviewQrcode)
            bindingQrCode.cardviewQrCode.visibility = View.VISIBLE
            bindingCommonViewCard.cardviewSkeletonQrCodeCard.cardviewSkeletonQrCodeCard.visibility = View.GONE
        }
    }

    /**
     * An empty or missing description hides both the terms text and its link. Otherwise the text
     * is filled in, the link is underlined, and a tap opens the terms bottom sheet for this card
     * id.
     */
    private fun termsHandler(card: Card) {
        if (card.description.isNullOrEmpty()) {
            bindingCardPass.textviewCardTerms.text = ""
            bindingCardPass.textviewCardTerms.visibility = View.GONE
            bindingCardPass.texviewDisplayCardTerms.visibility = View.GONE
        } else {
            bindingCardPass.textviewCardTerms.text = card.description
            bindingCardPass.texviewDisplayCardTerms.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            bindingCardPass.texviewDisplayCardTerms.setOnClickListener {
                // The cast requires the holder's context to be a MainActivity, and the tap throws
                // ClassCastException for any other host.
                BottomSheetTermsCardFragment
                    .newInstance(card.id)
                    .show((context as MainActivity).supportFragmentManager, "terms")
            }

        }
    }


    /**
     * There are three outcomes. A card with an id gets the full pass view. An id-less card shown
     * when numCard is 1 gets an empty-state promo. Any other id-less card hides the whole pass
     * view.
     */
    private fun bindDataForCardPass(position: Int, card: Card, openCardListener: OpenCardListener?, openCinepassURLListener: OpenCinepassURLListener) {
        when (bindingRoot) { is ViewCardPassItem2Binding -> bindingCardPass = bindingRoot }

        bindDataForCommonView(card)

        hideProfilePhotoForChAndBe()

        // Elevation grows with position so later cards draw above earlier ones. Position 0 gives
        // 2f, and position 3 gives 2 * 4 = 8f.
        bindingCardPass.cardViewViewpass.elevation = 2 * (position + 1).toFloat()

        // Each tap opens the zoomed QR sheet for this card's code and then sends the tracking
        // event, so one tap logs one event.
        bindingQrCode.imageviewQrcode.setOnClickListener{
            BottomSheetZoomQrCodeFragment
                .newInstance(card.code)
                .show((context as FragmentActivity).supportFragmentManager, "BottomSheetAdvantageDetalFragment")

            sendTrackingEventToFirebase()
        }

        if (card.id.orEmpty().isNotEmpty()) {
            bindingCommonViewCard.imageviewSubCard.visibility = View.VISIBLE
            bindingCommonViewCard.textviewTitleSubCard.visibility = View.VISIBLE

            bindingCardPass.layoutPassAlphaEmpty.visibility = View.GONE
            bindingCardPass.imageCardPass.visibility = View.GONE
            bindingCardPass.textviewStatus.visibility = View.GONE

            bindingCardPass.cardViewViewpass.visibility = View.VISIBLE
            bindingCardPass.textviewNumberViewcardCinepass.text = context.getString(R.string.get_numero, card.displayNumber)

            // With no account, only the header and number above are set, and the name, status,
            // photo, terms and links keep whatever the view held before.
            account?.let {
                try {
                    // The full name, as on pro cards; a missing part is left out.
                    bindingCardPass.textviewName.text = listOfNotNull(it.firstname, it.lastname).joinToString(" ")
                } catch (e: Exception) {
                    BrcLog.e("bindDataForCardPass", "ex: $e")
                }
                // The label goes to changeColorTextWithCardType before the status text is assigned
                // below, so the text from the validity branch is the one that stays.
                card.subscriptionStatusLabel?.let {
                    TextUtils().changeColorTextWithCardType(it, bindingCardPass.textviewStatusValue, context)
                }
                card.photoUrl?.let { url ->
                    PicassoCustom.with().load(url)
                        .placeholder(R.drawable.ic_user_pic_default)
                        .error(R.drawable.ic_user_pic_default)
                        .into(bindingCardPass.imageViewProfilePicture)
                }
                // A null validity date means a subscription with no end, so no commitment date is
                // written. A dated card shows the active label plus the date formatted with
                // slashes.
                if (card.validityDate == null) {
                    bindingCardPass.textviewStatusValue.text = context.getString(R.string.label_ticket_card_pass_commitment_abonnement_actif)
                } else {
                    bindingCardPass.textviewStatusValue.text = context.getString(R.string.label_ticket_card_pass_commitment_actif)
                    bindingCardPass.textviewCommitmentDate.text = String.format(context.getString(R.string.label_ticket_card_pass_commitment_date), DateUtils.formatDateWithSlash(card.validityDate))
                }
                termsHandler(card)
                bindingCardPass.textviewDisplayAdvantages.setOnClickListener { openCardListener?.openCard(card.id, card.type) }
                bindingCardPass.textviewDisplayMySub.setOnClickListener { openCinepassURLListener.openCinepassURL(context.getString(R.string.url_pass_auth0)) }
            }
        } else if (numCard == 1 && card.id.orEmpty().isEmpty()) {
            bindingCardPass.cardViewViewpass.visibility = View.VISIBLE

            bindingCommonViewCard.textviewTitleSubCard.visibility = View.GONE
            bindingCardPass.layoutPassAlphaEmpty.visibility = View.VISIBLE
            bindingCardPass.textviewStatus.visibility = View.GONE
            bindingCardPass.imageViewProfilePicture.visibility = View.GONE
            bindingQrCode.imageviewQrcode.visibility = View.GONE
            bindingCardPass.textviewDisplayAdvantages.visibility = View.GONE
            bindingCardPass.textviewActiveCardPass.visibility = View.VISIBLE
            bindingCardPass.textviewBonCinepass.visibility = View.VISIBLE

            bindingCardPass.imageCardPass.setImageResource(R.drawable.title_cinepass)
            bindingCardPass.textviewName.text = context.getString(R.string.label_ticket_empty_card_pass)
            bindingCardPass.textviewName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.smalldefault_text_size))
            bindingCardPass.textviewCommitmentDate.text = context.getString(R.string.label_ticket_price_card_pass)

            bindingCardPass.textviewActiveCardPass.setOnClickListener { openCinepassURLListener.openCinepassURL(context.getString(R.string.label_ticket_url_pass_new)) }

            bindingCardPass.textviewBonCinepass.setOnClickListener {
                // The voucher URL is chosen by CPGUtils from the isAuth0 flag given at creation.
                val voucherUrl = CPGUtils.passUseVoucherUrl(isAuth0, context)
                openCinepassURLListener.openBonCinepassURL(voucherUrl)
            }
        } else {
            // Only the pass card view is hidden here, and the common header views keep their
            // previous visibility.
            bindingCardPass.cardViewViewpass.visibility = View.GONE
        }
    }

    /**
     * The category, click names and event name are constant, so every QR tap from any card type
     * logs the same event.
     */
    private fun sendTrackingEventToFirebase() {
        val params = MarquageParams(
                category = "account::my_pathe_account",
                clickType = "display_QRcode",
                menuName = "QRcode",
                clickName = "display_QRcode",
                mainE3One = "my_pathe_account",
                mainE3Two = "my_account"
        )
        viewModel.mMarquageEventLogic.logEventFirebase(params, context, "display_QRcode")
    }

    /**
     * Handles the pro types and the two other types sharing this layout. It hides the pass-only
     * views, greys the sub-card header, and fills the rest only when the card has an id and an
     * account exists.
     */
    private fun bindDataForCardPro(position: Int, card: Card, openCardListener: OpenCardListener?, openCinepassURLListener: OpenCinepassURLListener) {
        when (bindingRoot) {
            is ViewCardPassItem2Binding -> bindingCardPass = bindingRoot
        }

        bindDataForCommonView(card)

        hideProfilePhotoForChAndBe()

        bindingCommonViewCard.textviewTitleSubCard.visibility = View.VISIBLE

        bindingCardPass.cardViewViewpass.elevation = 2 * (position + 1).toFloat()

        bindingCardPass.layoutPassAlphaEmpty.visibility = View.GONE
        bindingCardPass.imageCardPass.visibility = View.GONE
        bindingCardPass.textviewStatus.visibility = View.GONE
        bindingCardPass.textviewDisplayMySub.visibility = View.GONE

        bindingQrCode.imageviewQrcode.setOnClickListener{
            BottomSheetZoomQrCodeFragment
                    .newInstance(card.code)
                    .show((context as FragmentActivity).supportFragmentManager, "BottomSheetAdvantageDetalFragment")

            sendTrackingEventToFirebase()
        }

        bindingCommonViewCard.imageviewSubCard.setImageResource(R.drawable.ic_added_my_list_grey)
        bindingCommonViewCard.textviewTitleSubCard.setTextColor(ContextCompat.getColor(context, R.color.battleshipGrey))

        // Both checks guard the non-null use of account below. If either fails, the header,
        // elevation and QR handler set above are the only changes.
        if (card.id.orEmpty().isNotEmpty() && account != null) {

            // Any other type string leaves the sub-card title text as it was.
            when (card.type) {
                "IPL" -> bindingCommonViewCard.textviewTitleSubCard.text = context.getString(R.string.white_card)
                "IPN" -> bindingCommonViewCard.textviewTitleSubCard.text = context.getString(R.string.white_card)
                "PRO" -> bindingCommonViewCard.textviewTitleSubCard.text = context.getString(R.string.label_ticket_card_pro_lowercase)
            }

            bindingCardPass.textviewName.text = account.firstname.plus(" ").plus(account.lastname)
            bindingCardPass.textviewNumberViewcardCinepass.text = context.getString(R.string.get_numero, card.displayNumber)

            card.subscriptionStatusLabel?.let { TextUtils().changeColorTextWithCardType(it, bindingCardPass.textviewStatusValue, context) }

            card.photoUrl?.let {url ->
                PicassoCustom.with().load(url)
                        .placeholder(R.drawable.ic_user_pic_default)
                        .into(bindingCardPass.imageViewProfilePicture)
            }

            if (card.validityDate == null) {
                bindingCardPass.textviewStatusValue.text = context.getString(R.string.label_ticket_card_pass_commitment_abonnement_actif)
            } else {
                bindingCardPass.textviewStatusValue.text = context.getString(R.string.label_ticket_card_pass_commitment_actif)
                bindingCardPass.textviewCommitmentDate.text = String.format(context.getString(R.string.label_ticket_cards_valid_until), DateUtils.formatDateWithSlash(card.validityDate))
                // The date text turns red from 30 days before validity onward. A card with 20 days
                // left is past that threshold and shows red, while one with 45 days left keeps its
                // color.
                val endDate = Calendar.getInstance()
                endDate.time = card.validityDate
                endDate.add(Calendar.DAY_OF_MONTH, -30)
                if (Date().after(endDate.time)) {
                    bindingCardPass.textviewCommitmentDate.setTextColor(ContextCompat.getColor(context, R.color.red_card_text))
                }
            }

            termsHandler(card)

            bindingCardPass.textviewDisplayAdvantages.setOnClickListener{ openCardListener?.openCard(card.id, card.type) }
            bindingCardPass.textviewDisplayMySub.setOnClickListener{ openCinepassURLListener.openCinepassURL(context.getString(R.string.url_pass_auth0)) }
        }
    }

    /**
     * This only hides the photo and never shows it again, so the photo's visibility for other
     * flags comes from the inflated layout.
     */
    private fun hideProfilePhotoForChAndBe() {
        if (ConstantCommon.isCH() || ConstantCommon.isBE())
            bindingCardPass.cardViewProfilePhoto.visibility = View.GONE
    }

    /**
     * Fills the loyalty and pass card types. The layout setup matches the pro path, but the header
     * text, the date line and the advantages label depend on the card type and the isBE/isCH
     * flags.
     */
    private fun bindDataForCardPatheFidPass(account: UserAccount?, card: Card, openCardListener: OpenCardListener?, openCinepassURLListener: OpenCinepassURLListener) {
        when (bindingRoot) { is ViewCardPassItem2Binding -> bindingCardPass = bindingRoot  }
        bindDataForCommonView(card)

        hideProfilePhotoForChAndBe()

        // Hide Pass UI.
        bindingCardPass.layoutPassAlphaEmpty.visibility = View.GONE
        bindingCardPass.imageCardPass.visibility = View.GONE
        bindingCardPass.textviewStatus.visibility = View.GONE
        bindingCardPass.textviewDisplayMySub.visibility = View.GONE

        // Under isCH the status value stays hidden whatever the card's validity.
        if (ConstantCommon.isCH()) {
            bindingCardPass.textviewStatusValue.visibility = View.GONE
        }

        bindingQrCode.imageviewQrcode.setOnClickListener{
            BottomSheetZoomQrCodeFragment
                    .newInstance(card.code)
                    .show((context as FragmentActivity).supportFragmentManager, "BottomSheetAdvantageDetalFragment")

            sendTrackingEventToFirebase()
        }

        if (card.id.orEmpty().isNotEmpty() && account != null) {

            // Under isBE the first type gets its own account title and no sub-card icon, instead
            // of the sub-card title. Unlisted types keep the header as it was.
            when (card.type) {
                "PATHE FID" -> {
                    if (ConstantCommon.isBE()) {
                        bindingCommonViewCard.textviewTitleAccountPathe.text = context.getString(R.string.pathe_star)
                        bindingCommonViewCard.imageviewSubCard.visibility = View.GONE
                    } else {
                        bindingCommonViewCard.textviewTitleSubCard.visibility = View.VISIBLE
                        bindingCommonViewCard.imageviewSubCard.visibility = View.VISIBLE
                        bindingCommonViewCard.textviewTitleSubCard.text = context.getString(R.string.pathe_club)
                    }
                }
                "PATHE PASS" -> {
                    bindingCommonViewCard.textviewTitleSubCard.visibility = View.VISIBLE
                    bindingCommonViewCard.textviewTitleSubCard.text = context.getString(R.string.pathe_pass)
                }
            }

            // The name comes from account.name with each word capitalised, unlike the
            // first/last-name join used on pass and pro cards.
            bindingCardPass.textviewName.text = TextUtils().capitalizeEachWord(account.name)

            bindingCardPass.textviewNumberViewcardCinepass.text = context.getString(R.string.get_numero, card.displayNumber)

            card.subscriptionStatusLabel?.let { TextUtils().changeColorTextWithCardType(it, bindingCardPass.textviewStatusValue, context) }

            card.photoUrl?.let {url ->
                PicassoCustom.with().load(url)
                        .placeholder(R.drawable.ic_user_pic_default)
                        .into(bindingCardPass.imageViewProfilePicture)
            }

            if (card.validityDate == null) {
                bindingCardPass.textviewStatusValue.text = context.getString(R.string.label_ticket_card_pass_commitment_abonnement_actif)
            } else {
                // A dated card hides its status value and uses the date line instead.
                bindingCardPass.textviewStatusValue.visibility = View.GONE

                // A positive cardMask is shown as the first format argument of the expiring-points
                // string, next to the slash-formatted validity date. Zero or below selects the
                // no-points string, which has no date.
                if (card.cardMask > 0){
                    bindingCardPass.textviewCommitmentDate.setTextColor(ContextCompat.getColor(context, R.color.battleshipGrey))
                    bindingCardPass.textviewCommitmentDate.text = context.getString(
                        R.string.label_ticket_card_fid_point_expired_date,
                        card.cardMask.toString(),
                        DateUtils.formatDateWithSlash(card.validityDate)
                    )
                }
                else{
                    bindingCardPass.textviewCommitmentDate.text = context.getString(R.string.label_ticket_card_fid_point_expired_date_no_points)
                }

                // This check runs after the grey color is set above, so inside the 30-day window
                // red wins. For example, 10 days before expiry the line is red even when points
                // remain.
                val endDate = Calendar.getInstance()
                endDate.time = card.validityDate
                endDate.add(Calendar.DAY_OF_MONTH, -30)
                if (Date().after(endDate.time)) {
                    bindingCardPass.textviewCommitmentDate.setTextColor(ContextCompat.getColor(context, R.color.red_card_text))
                }
            }

            termsHandler(card)

            // Under these flags the advantages link is relabelled to show the QR code, but its tap
            // still calls openCard with the card id and type.
            if (ConstantCommon.isBE() || ConstantCommon.isCH()) {
                bindingCardPass.textviewDisplayAdvantages.text = context.getString(R.string.label_ticket_display_my_qr_code)
            }

            bindingCardPass.textviewDisplayAdvantages.setOnClickListener { openCardListener?.openCard(card.id, card.type) }
            bindingCardPass.textviewDisplayMySub.setOnClickListener{ openCinepassURLListener.openCinepassURL(context.getString(R.string.url_pass_auth0)) }
        }
    }

    /**
     * Only an account-layout root is filled, and any other binding class is left untouched.
     */
    private fun bindDataForAccountPathe(card: Card?, account: UserAccount?, openCardListener: OpenCardListener?) {
        when (bindingRoot) {
            is ViewCardAccountPathe2Binding -> {
                bindingRoot.accountPatheRootLayout.apply {
                    // The cast assumes the parent gives this root margin-aware layout params.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    when (card) {
                        // Setting GONE alone keeps the stored height and margins on the params.
                        // Zeroing them and reassigning layoutParams makes the row take no space in
                        // the list.
                        null -> {
                            visibility = View.GONE
                            // Collapse the item when there is no card
                            params.height = 0
                            params.topMargin = 0
                            params.bottomMargin = 0
                            layoutParams = params
                        }
                        else -> {
                            // With a card but no account nothing is set, so visibility and texts
                            // stay as they were before this bind.
                            account?.let {
                                bindDataForCommonView(card)

                                visibility = View.VISIBLE
                                bindingRoot.textviewCardNameAccount.text = TextUtils().capitalizeEachWord(it.name)
                                // Inside apply, a bare context would resolve to the layout view's
                                // own context, so the holder's context is named explicitly, as in
                                // the sheet cast below.
                                bindingRoot.textviewNumberViewcardmyaccount.text = this@AccountPathAndCardsViewHolder.context.getString(R.string.get_numero, card.displayNumber)
                                bindingCommonViewCard.imageviewSubCard.visibility = View.GONE

                                bindingRoot.textviewDisplayCardAccountPathe.setOnClickListener { openCardListener?.openCard(card.id, card.type) }

                                bindingQrCode.imageviewQrcode.setOnClickListener{
                                    BottomSheetZoomQrCodeFragment
                                            .newInstance(card.code)
                                            .show((this@AccountPathAndCardsViewHolder.context as FragmentActivity).supportFragmentManager, "BottomSheetAdvantageDetalFragment")

                                    sendTrackingEventToFirebase()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        var PARAM_ID_CARD = "param-id-card"

        /**
         * Maps the view type to a layout binding. Both card-group branches inflate the same pass
         * layout, the account type gets its own layout, and anything else falls back to a plain
         * card item. The holder is then built with the same arguments.
         */
        fun getInstance(parent: ViewGroup, context: Context, type: Int, isAuth0: Boolean, account: UserAccount?, numCard: Int = 0, viewModel: TicketViewModel): AccountPathAndCardsViewHolder {
            val inflater = LayoutInflater.from(context)
            var viewDataBinding: ViewDataBinding
            when(type) {
                MyCardAdapter.TYPE_FID_INDEX, MyCardAdapter.TYPE_PATHE_PASS_INDEX -> {
                    viewDataBinding = ViewCardPassItem2Binding.inflate(inflater, parent, false)
                }
                MyCardAdapter.TYPE_PRO_INDEX, MyCardAdapter.TYPE_IPN_INDEX, MyCardAdapter.TYPE_IPL_INDEX, MyCardAdapter.TYPE_CINEPASS_INDEX ->
                {
                    viewDataBinding = ViewCardPassItem2Binding.inflate(inflater, parent, false)
                }
                MyCardAdapter.TYPE_ACCOUNT_PATHE ->
                {
                    viewDataBinding = ViewCardAccountPathe2Binding.inflate(inflater, parent, false)
                }
                else ->
                {
                    // None of the bind routines handles this binding class, so rows of other types
                    // show the layout as inflated.
                    viewDataBinding = ViewCardItemBinding.inflate(inflater, parent, false)
                }
            }
            return AccountPathAndCardsViewHolder(viewDataBinding, context, type, isAuth0, account, numCard, viewModel)
        }
    }
}
