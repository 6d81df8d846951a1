/*
 * Renders a list of booked e-tickets as cards in a RecyclerView, one card per Ebillet. The adapter
 * creates holders through a factory and passes each ticket to bind, which runs a fixed series of
 * setup steps that fill the texts, images, QR code, tag badge and seat list. The same
 * TicketViewModel is shared by every holder, both for look-ups (language, tag records,
 * click-and-serve eligibility) and for logging analytics events. Button taps are passed on to
 * FastFoodListener or open bottom sheets and dialogs on MainActivity's fragment manager.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.model.db.auto
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.ViewTicketSectionItemBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.fragment.BottomSheetCancelTicketFragment
import com.galvitia.cgp.ui.fragment.BottomSheetTicketDetailFragment
import com.galvitia.cgp.ui.fragment.CustomDialogFragment
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.FastFoodListener
import com.galvitia.cgp.viewmodel.TicketViewModel
import com.squareup.picasso.Callback

/**
 * Holds a fixed ticket list given at construction, so changing what is shown means building a new
 * adapter. mContext is the context every holder uses for strings, drawables and casts to
 * MainActivity.
 */
class TicketSectionReservationAdapter(
    var mContext: Context,
    private var listTicket: List<Ebillet>,
    val viewModel: TicketViewModel,
    var fastFoodListener: FastFoodListener
) : RecyclerView.Adapter<TicketSectionReservationAdapter.TicketReservationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketReservationViewHolder {
        // Inflation uses the parent's context, but the holder keeps mContext, which must be a
        // MainActivity for the tap handlers to work.
        return TicketReservationViewHolder.getInstance(parent, mContext, viewModel,fastFoodListener)
    }

    override fun getItemCount(): Int {
        return listTicket.size
    }

    override fun onBindViewHolder(viewHolderTicketReservation: TicketReservationViewHolder, position:Int) {
        // Several setup steps change a view in only one direction (the extra-seats label is only
        // hidden, isPmrTag is only set to true, the alpha is only lowered). Keeping each holder
        // out of the recycle pool means a card never shows state left over from another ticket.
        viewHolderTicketReservation.setIsRecyclable(false)
        viewHolderTicketReservation.bind(listTicket[position],viewModel)
    }

    /**
     * Holds one card's bindings and fills them from a single Ebillet. isPmrTag is per-holder state
     * that only handleTag writes.
     */
    class TicketReservationViewHolder(
        val binding: ViewTicketSectionItemBinding,
        var context: Context,
        val viewModel: TicketViewModel,
        var fastFoodListener: FastFoodListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Becomes true once any specificity of the bound ticket matches the PMR tag string,
         * ignoring case. Nothing in bind sets it back to false.
         */
        var isPmrTag = false
        fun bind(ticket: Ebillet,viewModel: TicketViewModel) {
            setupTicketReservationLayout(viewModel, ticket)
        }
        companion object {
            fun getInstance(
                parent: ViewGroup, context: Context,
                viewModel: TicketViewModel,fastFoodListener: FastFoodListener
            ): TicketReservationViewHolder {
                val binding = ViewTicketSectionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return TicketReservationViewHolder(binding, context, viewModel,fastFoodListener)
            }
        }
        /**
         * Each step is independent except handleTag, which both sets and reads isPmrTag within one
         * call.
         */
        private fun setupTicketReservationLayout(viewModel: TicketViewModel, eBillet: Ebillet) {
            setupDateOfEbillet(viewModel, eBillet)
            setupVersionText(eBillet)
            setupMovieAndCinemaNames(eBillet)
            setupRoomNumber(eBillet)
            loadMovieBackdrop(eBillet)
            setupBottomButtons(eBillet)
            handleClickAndServe(eBillet)
            setupQRCode(eBillet)
            handleTag(eBillet, viewModel)
            handlePlaces(eBillet)
        }

        private fun setupDateOfEbillet(viewModel: TicketViewModel, eBillet: Ebillet) {
            // The weekday name is formatted in the app's current language. The day/month and time
            // parts use the formatter defaults.
            val currentAppLang = viewModel.mLanguageLogic.getCurrentAppLanguage(context).value
            // Joins three space-separated parts: weekday, then "dd/MM", then the showing time, all
            // taken from the timezone-adjusted start date.
            val date = DateUtils.formatDate(
                eBillet.startShowingDateWithTimezone,
                "EEEE",
                currentAppLang
            ) + " " + DateUtils.formatDate(
                eBillet.startShowingDateWithTimezone,
                "dd/MM"
            ) + " " + DateUtils.formatDateHourSeance(eBillet.startShowingDateWithTimezone)
            binding.apply {
                textviewDayNameTicketwallet.text = date
            }
        }

        private fun setupVersionText(eBillet: Ebillet) {
            binding.apply {
                // For 3D showings the version label is wrapped in the is3d format string.
                // Otherwise it is shown as is.
                textviewVersionTicketwallet.text =
                    if (eBillet.is3D) context.getString(
                        R.string.is3d,
                        eBillet.versionLabel
                    ) else eBillet.versionLabel
            }
        }

        private fun setupMovieAndCinemaNames(eBillet: Ebillet) {
            binding.apply {
                textviewFilmNameTicketwallet.text = eBillet.movieName
                textviewCinemaNameTicketwallet.text = eBillet.cinemaName
            }
        }

        private fun setupRoomNumber(eBillet: Ebillet) {
            binding.apply {
                textviewRoomNumberTicketwallet.text =
                    context.getString(R.string.ticket_salle_name, eBillet.auditoriumName.toString())
            }
        }

        private fun loadMovieBackdrop(eBillet: Ebillet) {
            // When the URL is null or empty the image view is left as inflated. The skeleton
            // colour is used both while loading and when loading fails.
            if (!eBillet.movieBackdropUrl.isNullOrEmpty()) {
                PicassoCustom.with()
                    .load(eBillet.movieBackdropUrl).placeholder(R.color.color_skeleton)
                    .error(R.color.color_skeleton)
                    .into(binding.imageviewPosterFilmTicketwallet)
            }
        }

        /**
         * Chooses between a buy button and a view-orders button for click and serve, based on
         * activation, existing concessions and the view model's eligibility check.
         */
        private fun handleClickAndServe(eBillet: Ebillet) {
                binding.apply {
                    val isCSActivated = eBillet.isCSActivated
                    val concessions = eBillet.concessions
                    val orderRefId = eBillet.getOrderRef()

                    // Eligibility is checked again at tap time. A ticket that is not eligible
                    // still has a visible, dimmed button, and tapping it shows an alert for the
                    // order instead of opening the order flow.
                    buyClickServeLayout.setOnClickListener {
                        if (viewModel.isDisplayBuyClickAndServe(eBillet)) {
                            fastFoodListener.openFastFoodCommand(eBillet.reservationNumber, eBillet.csUrl)
                        } else {
                            fastFoodListener.displayAlert(eBillet.getOrderRef())
                        }
                    }

                    viewCommandsLayout.setOnClickListener {
                        fastFoodListener.displayCommandList(orderRefId)
                    }


                    // A null activation flag counts as not activated and hides the buy button.
                    if (isCSActivated != true) {
                        buyClickServeLayout.visibility = View.GONE
                    } else if (concessions != null && concessions.isNotEmpty()) {
                        buyClickServeLayout.visibility = View.GONE
                        viewCommandsLayout.visibility = View.VISIBLE
                        viewCommandsTextView.setText(context.getString(R.string.eticket_view_commands_button,concessions.size.toString()))
                    } else if (viewModel.isDisplayBuyClickAndServe(eBillet)) {
                        buyClickServeLayout.visibility = View.VISIBLE
                        viewCommandsLayout.visibility = View.GONE
                    } else {
                        buyClickServeLayout.visibility = View.VISIBLE
                        buyClickServeLayout.background =
                            ContextCompat.getDrawable(context, R.drawable.background_yellow_inactive_medium_rounded)
                        buyClickServeTextView.alpha = 0.6F
                        iconFastFoodImage.alpha = 0.6F
                    }
                }
        }
        private fun setupBottomButtons(eBillet: Ebillet) {
            binding.apply {
                val orderRefId= eBillet.getOrderRef()
                // The detail sheet is keyed by the order reference taken at bind time.
                bottomButtons.ticketDetailLayout.setOnClickListener {gotoTicketDetail(orderRefId)}
                // The cancel action exists only for refundable tickets. Tapping it opens the
                // cancel sheet and logs an analytics event.
                if (eBillet.isRefundable) {
                    bottomButtons.textViewCancelebilletTicketdetail.visibility = View.VISIBLE
                    bottomButtons.textViewCancelebilletTicketdetail.setOnClickListener {
                        openCancelTicketBottomSheet(eBillet)
                    }
                } else {
                    bottomButtons.textViewCancelebilletTicketdetail.visibility = View.GONE
                }
            }
        }
        private fun setupQRCode(eBillet: Ebillet) {
            // The QR code encodes the reservation number, sized from the qcode_width_height
            // dimension, and is drawn into the nested QR image view.
            CPGUtils.getBitmapImageQRCode(context, R.dimen.qcode_width_height,
                eBillet.reservationNumber, binding.imageviewQrCodeImg.imageviewQrcode)
        }
        private fun openCancelTicketBottomSheet(ebillet: Ebillet) {
            val cancelReservationBottomSheet = BottomSheetCancelTicketFragment.newInstance(
                ebillet.getOrderRef())
            // Casts context to MainActivity to reach its fragment manager. Any other context type
            // throws ClassCastException when this is tapped.
            cancelReservationBottomSheet.show(
                (context as MainActivity).supportFragmentManager,
                "CancelTicketBottomSheet"
            )
            // The event value and discount label both embed the movie name. A null name shows up
            // as "null" in both.
            val params = MarquageParams(
                eventCat = "account::my_reservations",
                eventLabel = "cancel_reservation",
                eventVal = ebillet.movieName.toString(),
                actionType = "cancel_reservation",
                eventLabelDiscountPct = "my_reservations:: ${ebillet.movieName}",
                eventLabelDiscountName = "my_ticket"
            )
            viewModel.mMarquageEventLogic.logEventFirebase(
                params,
                context,
                "cancel_reservation"
            )
        }

        private fun gotoTicketDetail(cmdId: String) {
            val ticketDetailBottomSheet = BottomSheetTicketDetailFragment.newInstance(
                cmdId)
            ticketDetailBottomSheet.show(
                (context as MainActivity).supportFragmentManager,
                "ticketDetailFragment"
            )
        }



        /**
         * Shows one tag badge: the first matching Tag record, either as an image or, failing that,
         * as a title. It also controls the PMR icon.
         */
        private fun handleTag(ebillet: Ebillet, viewModel: TicketViewModel) {
            binding.apply {
                val textViewTag = textViewTagnopictureTicketwallet
                val tagImageView = imageViewTagTicketwallet
                val tags: MutableList<Tag> = ArrayList()
                ebillet.specificitiesList?.let {
                    for (tag in it) {
                        // Only specificities with a stored Tag record reach the badge list. The
                        // PMR check below runs on every raw specificity string, matched or not.
                        val tagByTag = viewModel.realmDataSource.getTagByTag(tag)
                        tagByTag?.let { tags.add(it) }

                        val currentTag = tag.lowercase()
                        val tagPmrLowercased =
                            context.getString(R.string.tag_pmr).lowercase()
                        if (currentTag == tagPmrLowercased) {
                            isPmrTag = true
                        }
                    }
                }
                if (tags.isNotEmpty()) {
                    // Sorting by showtimeFilterOrder happens only when every tag has one. If any
                    // is null, the order of the specificities list is kept. For example, orders 3
                    // and 1 put the second tag first.
                    val isTagHasFilterOrder = tags.all { it.showtimeFilterOrder != null }
                    if (isTagHasFilterOrder) {
                        if (tags.size > 1) {
                            tags.sortBy { it.showtimeFilterOrder }
                        }
                    }
                    textViewTag.text = tags[0].title
                    textViewTag.visibility = View.VISIBLE

                    tagImageView.visibility = View.VISIBLE
                    // Without a session image the title text is the badge. With one, the text is
                    // hidden up front and shown again only if the image fails to load.
                    if (tags[0].imageSeance == null) {
                        tagImageView.visibility = View.GONE
                    } else {
                        textViewTag.visibility = View.GONE
                        PicassoCustom.with()
                            .load(tags[0].imageSeance?.auto).into(tagImageView,
                                object : Callback {
                                    override fun onSuccess() {
                                        textViewTag.visibility = View.GONE
                                        tagImageView.visibility = View.VISIBLE
                                    }

                                    override fun onError(e: Exception?) {
                                        textViewTag.visibility = View.VISIBLE
                                        tagImageView.visibility = View.GONE
                                    }

                                })
                    }
                    // The PMR icon is updated only in this branch. A PMR specificity without any
                    // matching Tag record leaves the icon as inflated.
                    binding.imageviewTagPmr.visibility = if (isPmrTag) View.VISIBLE else View.GONE

                } else {
                    textViewTag.visibility = View.GONE
                    tagImageView.visibility = View.GONE
                }
            }
        }

        private fun handlePlaces(eBillet: Ebillet) {
            // A null seat list leaves the seat views untouched.
            eBillet.seatsList?.let { places ->
                val placesLabel: CharSequence = context.resources.getQuantityText(
                    R.plurals.label_cinema_info_places_share,
                    places.size
                )
                // All seats are listed, joined with ", ". The extra label below counts the seats
                // beyond the first three.
                binding.textviewPlacesAvailableTicketwallet.text =
                    "$placesLabel ${places.joinToString()}"

                // With more than three seats, a "+N" label shows the remainder. For example, 5
                // seats give "+2", and tapping it opens a dialog titled "5 places" that lists all
                // five.
                if (places.size > 3) {
                    binding.textviewMoreplaceTicketwallet.text =
                        context.getString(R.string.label_plus_symbol, "${places.size - 3}")
                    binding.textviewMoreplaceTicketwallet.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("param-warning", places.joinToString())
                        bundle.putString("param-warning-title", "${places.size} places")

                        val placesDialog = CustomDialogFragment()
                        placesDialog.arguments = bundle
                        placesDialog.show(
                            (context as MainActivity).supportFragmentManager,
                            "modal"
                        )
                    }
                } else {
                    // With three seats or fewer the "+N" label is hidden. Nothing here makes it
                    // visible again.
                    binding.textviewMoreplaceTicketwallet.visibility = View.GONE
                }
            }
        }
    }
}
