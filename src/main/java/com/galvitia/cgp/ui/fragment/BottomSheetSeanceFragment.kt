/*
 * Shows the details of one showtime in a bottom sheet and lets the user share it or go on to book
 * it. onCreateDialog builds the BottomSheetDialog first, and onCreateView then reads the showtime
 * id from the arguments. It loads the showtime, its show and its cinema from the view models,
 * fills the bound views and starts Picasso and Blurry image loads. handleTag and handlePMR fill
 * the tag and accessibility rows, and handleAnimation later expands or collapses the accessibility
 * details. Booking goes through reservationShow: it opens a connection dialog when the user is not
 * logged in, and otherwise asks TunnelViewModel for a tunnel URL and hands it to
 * TunnelBuyTicketFragment. flagOutOfPage is set while the fragment's state is saved, and it stops
 * that hand-off from showing a new fragment.
 */
package com.galvitia.cgp.ui.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.api.response.CpgTunnelResponse
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.db.getSmallest
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.BottomsheetSeanceBinding
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.CPGConstants
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.FileUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.ToastUtils
import com.galvitia.cgp.utils.blurry.Blurry
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.FilmViewModel
import com.galvitia.cgp.viewmodel.TunnelViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

/**
 * Needs the injected factory and the PARAM_ID_SHOWTIME argument, so it should be created through
 * newInstance.
 */
class BottomSheetSeanceFragment : BottomSheetDialogFragment() {

    /**
     * Holds the same key string as the companion constant, so the argument is written and read
     * under the same key whichever of the two the name resolves to.
     */
    val PARAM_ID_SHOWTIME = "param-id-showtime"

    @Inject
    lateinit var factory: CPGViewModelFactory
    /**
     * Both view models are scoped to this fragment through the injected factory, so they exist
     * only after onCreate has run.
     */
    private lateinit var mViewModel: FilmViewModel
    private lateinit var tunnelViewModel: TunnelViewModel

    private lateinit var binding: BottomsheetSeanceBinding
    /**
     * Set once in onCreateView, and stays null when the argument is missing or no showtime has
     * that id; reservationShow and the share callback read it later.
     */
    private var showtime: ShowTime? = null
    /**
     * Disposed in onDestroy if it was set; the tunnel subscriptions in openBuyTicketWebView go to
     * mViewModel.compositeDisposable instead.
     */
    private var getTunnelUrlDisposable: Disposable? = null

    /**
     * mShareText, mShareUrl and mBitmap are filled only inside the share button's Picasso
     * callback, just before they are passed to FileUtils.
     */
    var mShareText = ""
    var mShareUrl = ""
    var mBitmap: Bitmap? = null

    /** Picasso holds its targets weakly, so the sheet keeps the ones still loading. */
    private var blurTarget: Target? = null
    private var shareTarget: Target? = null

    /**
     * True from onSaveInstanceState until onViewStateRestored; openTunnelWebView checks it so that
     * it does not show a fragment once state is saved, because a FragmentManager transaction at
     * that point throws.
     */
    private var flagOutOfPage: Boolean = false

    /**
     * Injection has to run before the ViewModelProvider calls, since they read the injected
     * factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, factory)[FilmViewModel::class.java]
        tunnelViewModel = ViewModelProvider(this, factory)[TunnelViewModel::class.java]
    }

    /**
     * Clears the saved-state flag once the fragment is restored and usable again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        flagOutOfPage = false
    }

    /**
     * Marks that state is saved, so that a tunnel response arriving later does not try to show
     * TunnelBuyTicketFragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flagOutOfPage = true
    }

    companion object {

        const val LOGIN_REQUEST = 32944

        /**
         * A mutable static shared by all instances; openBuyTicketWebView resets it to 0 after a
         * successful FR/NL tunnel call.
         */
        var LOOP_TOKEN_REFRESH: Int = 0
        const val PARAM_ID_SHOWTIME = "param-id-showtime"

        /**
         * The id it receives is looked up as a showtime id by getShowTimesById in onCreateView.
         */
        fun newInstance(showId: String): BottomSheetSeanceFragment {
            val fragment = BottomSheetSeanceFragment()
            val args = Bundle()
            args.putString(PARAM_ID_SHOWTIME, showId)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Assigned in onCreateDialog, which the dialog fragment runs before onCreateView, so
     * onCreateView and the Picasso callbacks can use it.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetSeanceBinding.inflate(inflater, container, false)
        val showID = arguments?.getString(PARAM_ID_SHOWTIME)
        // The peek height is fixed when the dialog appears, not here, because the sheet's internal
        // design_bottom_sheet view only exists once the dialog is shown.
        bottomSheetDialog.setOnShowListener { dialogInterface -> fixPeekHeightBs(dialogInterface) }
        if (!showID.isNullOrEmpty()) {
            // All lookups here are synchronous calls on the main thread; if the id is missing or
            // unknown, the inflated layout is returned without any data bound to it.
            showtime = mViewModel.getShowTimesById(showID)

            showtime?.let { timeToShow ->
                val show: Show? = mViewModel.realmDataSource.getShowByIdSync(timeToShow.show)
                val cinema = mViewModel.getCinema(timeToShow.theater)

                // Screen-view tracking needs all three objects, so it is skipped when either the
                // cinema or the show cannot be found.
                if (cinema != null && show != null) {
                    sendTrackingScreenViewToFirebase(timeToShow, cinema, show)
                }

                // A special session swaps the background drawable, shows the special title and
                // description, and moves the blurred poster from bgBlurImageView to
                // bgBlurInsideImageView.
                if (timeToShow.special != null) {
                    binding.nestedScrollViewBsSeance.background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_special_session)
                    binding.specialTitleBsTextView.text = timeToShow.special!!.titleShowtimeDetails
                    binding.bgBlurImageView.visibility = View.GONE
                    binding.bgBlurInsideImageView.visibility = View.VISIBLE

                    binding.specialDesTextView.text = timeToShow.special!!.descriptionShowtimeDetails

                } else {
                    binding.specialTitleBsTextView.visibility = View.GONE
                    binding.bgBlurImageView.visibility = View.VISIBLE
                    binding.bgBlurInsideImageView.visibility = View.GONE
                    binding.specialDesTextView.visibility = View.GONE
                }
                // The date format uses the current locale string, while the hour format uses none.
                binding.textViewDateseanceBottomsheetseance.text = DateUtils.formatDateNextSeance(timeToShow.time, DateUtils.getCurrentLocaleString(requireContext()))
                binding.textViewHourBottomsheetseance.text = DateUtils.formatDateHourSeance(timeToShow.time)
                // Falls back to the version id in upper case when the title is null or blank, for
                // example id "vost" gives "VOST"; a 3D showtime then wraps the result in the is3d
                // string.
                var version = timeToShow.version?.title
                if (version.isNullOrBlank()) {
                    version = timeToShow.version?.id?.uppercase()
                }
                version = if (timeToShow.is3d()) {
                    getString(R.string.is3d, version)
                } else {
                    version
                }
                binding.textViewVersionBottomsheetseance.text = version
                // A missing auditorium name shows "-" rather than leaving earlier text in place.
                if (timeToShow.auditoriumName != null) {
                    binding.textViewSallenumberBottomsheetseance.text = timeToShow.auditoriumName
                } else {
                    binding.textViewSallenumberBottomsheetseance.text = "-"
                }
                // The PMR tag shows the seat-count text, the PMR icon and the divider together;
                // handlePMR later sets the icon and seat text again from the same tag.
                if (timeToShow.tags.contains(context?.getString(R.string.tag_pmr))) {
                    binding.textViewNbavailableseetsBottomsheetseance.visibility = VISIBLE
                    binding.imageviewTagPmr.visibility = VISIBLE
                    binding.divider.visibility = VISIBLE
                } else {
                    binding.textViewNbavailableseetsBottomsheetseance.visibility = GONE
                    binding.imageviewTagPmr.visibility = GONE
                    binding.divider.visibility = GONE
                }

                // Runs before the show block, so the tag image or text is set even when the show
                // is not found.
                handleTag(timeToShow, bottomSheetDialog)

                show?.run {

                    var showTitle = ""

                    // The calendar holds the expected end time, which only the Swiss branch below
                    // uses for its label.
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.time = showtime!!.time

                    // The adsTime setting is divided by 60 before being added as minutes, so 900
                    // gives 15; without settings CPGConstants.ADS_TIME is used unchanged.
                    val settings = mViewModel.realmDataSource.getSettingsSync()
                    val adsTime = settings?.adsTime
                    val ads = if (adsTime != null) {
                        adsTime / 60
                    } else {
                        CPGConstants.ADS_TIME
                    }
                    // For example, a 125-minute film with 15 ads minutes moves the calendar 140
                    // minutes past the start time.
                    calendar.add(Calendar.MINUTE, this.duration + ads)

                    // Outside FR, NL and CH the title is the truncated name plus the view model's
                    // rating badges; in those three countries it is built from img markup strings
                    // instead.
                    if (!ConstantCommon.isFROrNL() && !ConstantCommon.isCH()) {
                        showTitle = getShowTitleWithTruncate(this)
                        showTitle += " " + mViewModel.handleContentRatingsBadges(this)
                        binding.textViewTitleBottomsheetseance.text = showTitle
                    } else {

                        // The warning icon markup is added only when the show's warning is not
                        // blank.
                        val img =
                            if (warning.isNullOrBlank()) "" else " <img src='ic_warning'>"
                        // Only the first content rating code is used, and only when it is a
                        // String.
                        val contentRatingCode = this.contentRating.firstOrNull()

                        // The drawable id is turned into its resource entry name for the img src;
                        // a null or 0 id, or no rating, adds nothing.
                        val contentRatingImg =
                            if (contentRatingCode is String) {
                                val contentRatingDrawableId = mViewModel.getContentRatingDrawableId(contentRatingCode)
                                if (  // safe unwrap
                                    contentRatingDrawableId != null &&
                                    contentRatingDrawableId != 0
                                ) {
                                    "<img src='${context?.resources?.getResourceEntryName(contentRatingDrawableId)}'>"
                                } else ""
                            } else ""

                        // The result reads as the truncated name, a space, the rating img and then
                        // the warning img, in that order.
                        showTitle = getShowTitleWithTruncate(this) + " " + contentRatingImg + img
                        binding.textViewTitleBottomsheetseance.text = showTitle
                    }

                    // Duration and expected end are shown only for a positive duration; at 0 or
                    // below all three views are hidden.
                    if (duration > 0) {
                        val hour = duration / 60
                        val minutes = duration % 60
                        val durationTime =
                            if (minutes >= 10) "$minutes" else "0$minutes"
                        // Minutes are padded to two digits, so 125 minutes gives hour 2, minutes 5
                        // and the text "2h05".
                        binding.textViewDurationBottomsheetseance.text = java.lang.String.format("%sh%s", hour, durationTime)

                        // The end time adds (duration + ads) minutes in milliseconds to the start
                        // time, so a 20:00 start with 125 + 15 minutes ends at 22:20.
                        binding.textViewExpectedendBottomsheeseance.text = requireContext().getString(
                            R.string.label_bottomsheetseance_fin_prevue,
                            DateUtils.formatDateHourSeance(
                                Date(
                                    timeToShow.time.time +
                                            ((duration + ads) * 60 * 1000)
                                )
                            )
                        )

                        // After each layout, it finds the line at the bottom of the visible area
                        // and compares that line's bottom with the view height; if the line is cut
                        // off, the end text is taken as ellipsized and the duration label is
                        // hidden to make room.
                        binding.textViewExpectedendBottomsheeseance.viewTreeObserver.addOnGlobalLayoutListener {
                            val lastDisplayedLine = binding.textViewExpectedendBottomsheeseance.run {
                                layout.getLineForVertical(height + scrollY)
                            }

                            if (binding.textViewExpectedendBottomsheeseance.height < binding.textViewExpectedendBottomsheeseance.layout.getLineBottom(lastDisplayedLine)) {
                                /*Text ellipsized*/
                                binding.textViewDurationLabel.visibility = GONE

                            }
                        }
                        // These run right after the listener is added, so the label starts visible
                        // and only a later layout pass can hide it.
                        binding.textViewDurationLabel.visibility = View.VISIBLE
                        binding.textViewDurationBottomsheetseance.visibility = View.VISIBLE
                        binding.textViewExpectedendBottomsheeseance.visibility = View.VISIBLE

                    } else {
                        binding.textViewDurationLabel.visibility = View.GONE
                        binding.textViewDurationBottomsheetseance.visibility = View.GONE
                        binding.textViewExpectedendBottomsheeseance.visibility = View.GONE
                    }
                    // In Switzerland the expected-end text is replaced by the calendar time; this
                    // also runs when duration is 0, while the view stays hidden.
                    if (ConstantCommon.isCH()) { // for Switzerland Only
                        binding.textViewExpectedendBottomsheeseance.text = String
                            .format(
                                requireContext().getString(R.string.label_bottomsheetseance_fin_prevue),
                                DateUtils.formatDateHourSeance(calendar.time)
                            )
                        // The same ellipsis check as above, except that it skips the check while
                        // the text layout is still null.
                        binding.textViewExpectedendBottomsheeseance.viewTreeObserver.addOnGlobalLayoutListener {
                            val textLayout = binding.textViewExpectedendBottomsheeseance.layout
                            if (textLayout != null) {
                                val lastDisplayedLine = binding.textViewExpectedendBottomsheeseance.run {
                                    textLayout.getLineForVertical(height + scrollY)
                                }
                                if (binding.textViewExpectedendBottomsheeseance.height < textLayout.getLineBottom(lastDisplayedLine)) {
                                    /*Text ellipsized*/
                                    binding.textViewDurationLabel.visibility = GONE
                                }
                            }
                        }

                    }

                    // The full poster goes into the poster view; the blur below loads the smallest
                    // poster size, since it is blurred anyway.
                    PicassoCustom.with()
                        .load(this.poster?.getAuto())
                        .error(R.drawable.background_black)
                        .placeholder(R.drawable.background_skeleton_poster)
                        .into(binding.imageViewPosterBottomsheeseance)

                    // Kept in a local so both Target callbacks reach the same view.
                    val bgImageView = binding.bgBlurImageView
                    // A loaded bitmap is blurred with radius 16 and sampling 10 into both blur
                    // views, so whichever of them the special-session check made visible shows the
                    // blur.
                    PicassoCustom.with().load(this.poster?.getSmallest()).into(object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            bitmap?.let {
                                Blurry.with(bottomSheetDialog.context)
                                    .radius(16)
                                    .sampling(10)
                                    .from(bitmap).into(bgImageView)

                                Blurry.with(bottomSheetDialog.context)
                                    .radius(16)
                                    .sampling(10)
                                    .from(bitmap)
                                    .into(binding.bgBlurInsideImageView)

                            }
                        }

                        // On failure only bgBlurImageView gets a blurred bg_ava_empty drawable;
                        // the inside view gets nothing.
                        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                            bgImageView.let {
                                ContextCompat.getDrawable(bottomSheetDialog.context, R.drawable.bg_ava_empty)?.let { drawableAva ->
                                    val bitmap = drawableAva.toBitmap()
                                    Blurry.with(bottomSheetDialog.context)
                                        .radius(16)
                                        .sampling(10)
                                        .from(bitmap).into(bgImageView)
                                }

                            }
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                        }

                    }.also { blurTarget = it })

                    // Each click starts a new poster load and replaces shareTarget, and sharing
                    // happens only once that load succeeds.
                    binding.buttonShareBottomsheetseance.setOnClickListener { view ->

                        PicassoCustom.with().load((show?.poster)?.getAuto()).into(object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                mBitmap = bitmap
                                // The share text is the show name followed by the formatted date;
                                // the showtime URL is sent alongside it.
                                mShareText = (show?.name) + DateUtils.formatDatePartage(showtime!!.time)
                                mShareUrl = showtime!!.url
                                // The cinema's theater list is searched by showtime theater id,
                                // and the French suffix is added for each match.
                                cinema?.theaters?.forEach { theater ->
                                    if (theater.id == showtime!!.theater) {
                                        mShareText += ", au cinema ${theater.name}"
                                    }
                                }
                                // partage d'une image et un text
                                FileUtils().shareImageAndText(requireContext(), mShareText, mShareUrl, mBitmap)

                            }

                            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {

                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }
                        }.also { shareTarget = it })

                        // The tracking event is sent on every click, right after the load is
                        // started and whatever the load's result.
                        mViewModel.mMarquageEventLogic.trackAirshipEvent("CTA_recap s\u00e9ance_Partage")
                    }

                    // Tracking runs before the reservation check, and it reads labels that
                    // handlePMR and the cinema-name step have already filled.
                    binding.buttonBookBottomsheetseance.setOnClickListener { view ->

                        sendTrackingEventToFirebase(show!!)

                        reservationShow(view)

                    }
                }

                // Receives the field value, which is the same showtime as timeToShow here.
                handlePMR(showtime)

                cinema?.let {
                    binding.textViewCinemanameBottomsheetseance.text = it.name
                }
            }
        }

        return binding.root
    }

    /**
     * Names longer than 40 characters keep their first 40 and get "...", so a 45-character name
     * becomes 43 characters.
     */
    private fun getShowTitleWithTruncate(show: Show): String {
        return if (show.name.length > 40) {
            show.name.substring(0, 40) + "..."
        } else show.name
    }

    /**
     * Kept in a field because onCreateView, the blur callbacks and handleAnimation all need the
     * concrete BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        return bottomSheetDialog
    }

    /**
     * Sends a select_item e-commerce event for the booking button, with the show id, its name as
     * slug and the genres joined by commas.
     */
    private fun sendTrackingEventToFirebase(show: Show) {
        val id = show.id
        val slug = show.name
        // The technology and theatre labels are read back from the bound text views, so they hold
        // whatever handlePMR and onCreateView wrote, or empty text.
        val label_technology = binding.textViewAccessibilite.text.toString()
        val label_theatres = binding.textViewCinemanameBottomsheetseance.text.toString()
        val item_category2 = show.genres?.joinToString(",") ?: ""
        val params = MarquageParams(itemId = id, itemSlug = slug, itemCategory = "film", label_theatres = label_theatres, label_technology = label_technology, item_category2 = item_category2)
        mViewModel.mMarquageEventLogic.logEventECommerce("select_item", slug, id, requireContext(), "cta_booking", params)
    }

    /**
     * A logged-out user with a loaded showtime gets the connection dialog instead of booking; a
     * logged-in user needs network access for the tunnel request, and otherwise gets a
     * connection-failure toast.
     */
    private fun reservationShow(view: View) {
        val isUserConnected = mViewModel.isUserConnected()
        if (isUserConnected.not() && showtime != null) {
            openConnectionDialogFragment(showtime!!.refCmd)
            return
        } else {
            if (CPGUtils.isNetworkAvailable(view.context)) {
                openBuyTicketWebView(showtime!!)
            } else {
                ToastUtils.showToastConnectionFail(view.context.getString(R.string.explorer_search_internet_error_title),
                    view.context.getString(R.string.explorer_search_internet_error),
                    view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    view.context,
                    view.findViewById(R.id.content),
                    view.context.getString(R.string.button_close)
                )
            }
        }
    }


    /**
     * Collapses the sheet and sets its peek height to four fifths of the screen height, with the
     * integer division done first: 2400 px gives 480 * 4 = 1920, and 2399 px gives 479 * 4 = 1916.
     */
    private fun fixPeekHeightBs(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The state is set to collapsed before the peek height changes, so the sheet opens at the
        // peek height and not fully expanded.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager
            .defaultDisplay
            .getMetrics(displayMetrics)

        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).peekHeight =
                displayMetrics.heightPixels / 5 * 4
        }
    }


    /**
     * The fields below are shared by handlePMR and handleAnimation and are valid only after
     * handlePMR has run.
     */
    private lateinit var accessibiliteDetailsSection: LinearLayout
    private lateinit var layoutParams: LinearLayout.LayoutParams
    /**
     * Starts from the layout-param height, and the first global layout replaces it with the
     * measured height of the details section.
     */
    private var initialHeight: Int = 0
    /**
     * Never changed, so collapsing always animates down to 0.
     */
    private var closedHeight: Int = 0
    private var isAccessibiliteDetailsSectionExpanded = false
    /**
     * On the first click the height is forced to closedHeight so that the first expansion grows
     * from 0 and not from the laid-out height.
     */
    private var firstExpansion = true
    /**
     * expand is true when the section is being expanded. It then animates to initialHeight and
     * re-applies the peek height on every frame so the sheet follows the growing content.
     * Otherwise it animates to closedHeight, which stays 0.
     */
    private fun handleAnimation(expand: Boolean) {
        // One animator per call, going from the current height to the target; a click during an
        // animation starts another one from the height reached so far.
        val expandValueAnimator: ValueAnimator
        if (expand) {
            binding.expandImageView.setImageResource(R.drawable.ic_collapse_arrow)
            // Each frame of an expansion also re-applies the peek height, so the sheet grows along
            // with its content.
            expandValueAnimator = ValueAnimator.ofInt(layoutParams.height, initialHeight)
            expandValueAnimator.addUpdateListener {
                fixPeekHeightBs(bottomSheetDialog)
            }
        } else {
            binding.expandImageView.setImageResource(R.drawable.ic_expand_arrow)
            expandValueAnimator = ValueAnimator.ofInt(layoutParams.height, closedHeight)
        }
        // Writing the layout params back on each frame is what makes the new height take effect.
        expandValueAnimator.addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            accessibiliteDetailsSection.layoutParams = layoutParams
        }
        // Both directions take 300 ms.
        expandValueAnimator.duration = 300
        expandValueAnimator.start()
    }

    /**
     * Prepares the expandable accessibility details and fills the technology badge from the first
     * published tag badge; it hides the PMR row when no tag has a published badge.
     */
    private fun handlePMR(showtime: ShowTime?) {
        accessibiliteDetailsSection = binding.linearLayoutTagsDetails
        layoutParams = accessibiliteDetailsSection.layoutParams as LinearLayout.LayoutParams
        initialHeight = layoutParams.height
        // The height can only be measured after the first layout, so the section is measured,
        // hidden and given its click handler there.
        accessibiliteDetailsSection.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call so that later layouts do not reset the height or hide
                // the section again.
                accessibiliteDetailsSection.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initialHeight = accessibiliteDetailsSection.measuredHeight
                // Hidden only after measuring, so initialHeight holds the full content height for
                // the first expansion.
                accessibiliteDetailsSection.visibility = View.GONE
                binding.linearLayoutPmr.setOnClickListener {
                    // The click toggles the expanded flag and animates; the section is made
                    // visible first so the collapse animation can be seen.
                    if (firstExpansion) {
                        firstExpansion = false
                        layoutParams.height = closedHeight
                    }
                    accessibiliteDetailsSection.visibility = View.VISIBLE
                    isAccessibiliteDetailsSectionExpanded =
                        !isAccessibiliteDetailsSectionExpanded
                    handleAnimation(isAccessibiliteDetailsSectionExpanded)
                }
            }
        })

        //version handicap
        if (showtime == null) return
        // Tag strings are resolved through the view model, and unknown strings are dropped.
        ArrayList<Tag>().apply {
            showtime.tags.forEach { tagString ->
                mViewModel.getTagByTag(tagString)?.let {
                    add(it)
                }
            }
        }.filter { it.badge?.isBadgePublished == true }.toMutableList().also { tags ->
            if (tags.size > 1) {
                // False sorts before true and the sort keeps equal items in order, so tags with
                // any of the three images come first; for example [no image, image] becomes
                // [image, no image].
                tags.sortBy {
                    (it.imageSeance == null) && (it.image == null) && (it.showtimeFilterImage == null)
                }
            }

            // This return leaves handlePMR itself, so the badge and icon code below never runs
            // without a tag.
            if (tags.isEmpty()) {
                binding.linearLayoutPmr.visibility = View.GONE
                return
            }
        }.let {
            // Only the first tag after sorting fills the accessibility label and the technology
            // card.
            binding.expandImageView.visibility = View.VISIBLE
            binding.expandImageView.setImageResource(R.drawable.ic_expand_arrow)
            binding.textViewAccessibilite.text = it[0].badge?.badgeTitle
            binding.constraintlayoutTagTechno.visibility = View.VISIBLE
            binding.textviewTitleTechno.text = it[0].badge?.badgeTitle
            binding.textviewTechnoDescription.text = it[0].badge?.badgeDescription


            PicassoCustom.with().load(it[0].badge?.badgeImage?.getAuto())
                .placeholder(R.drawable.background_skeleton_poster)
                .error(R.drawable.background_black)
                .into(binding.imageviewTechno)


            // The PMR icon follows the PMR tag; without the tag, the seat-count text is hidden as
            // well.
            if (showtime.tags.contains(requireContext().getString(R.string.tag_pmr))) {
                binding.imageviewTagPmr.visibility = View.VISIBLE
                if (showtime.tags.size == 1 && it.isEmpty() && showtime.version?.title != requireContext().getString(R.string.label_filter_version_vfst)) {
                    binding.linearLayoutPmr.visibility = View.GONE
                }
            } else {
                binding.imageviewTagPmr.visibility = View.GONE
                binding.textViewNbavailableseetsBottomsheetseance.visibility = View.GONE
            }

            // The audio-description icon is only ever turned on here, never hidden.
            if (showtime.tags.contains(requireContext().getString(R.string.tag_audiodesc))) {
                binding.imageviewTagAudioDescription.visibility = View.VISIBLE
            }

            // The deaf icon appears for the hearing-impaired tag or when the version title equals
            // the VFST filter label.
            if (showtime.tags.contains(requireContext().getString(R.string.tag_hearing_impaired)) ||
                showtime.version?.title == requireContext().getString(R.string.label_filter_version_vfst)
            ) {
                binding.imageviewTagDeaf.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only getTunnelUrlDisposable is disposed here; the tunnel subscriptions were added to the
     * view model's composite disposable.
     */
    override fun onDestroy() {
        getTunnelUrlDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }


    /**
     * Sends the recap_seance screen view with the cinema, title, version, date, hour, genres,
     * rating title and warning flag.
     */
    private fun sendTrackingScreenViewToFirebase(showtime: ShowTime, cinema: Cinema, show: Show) {
        // Drops only the exact "pmr" tag, so tags ["3d", "pmr", "vost"] give "3d, vost".
        val labelTechnology = showtime.tags.filter { it != "pmr" }.joinToString(", ")
        val item_category2 = show.genres?.joinToString(",") ?: ""

        val contentRatingCode = show.contentRating.firstOrNull()
        val item_category3 = if (contentRatingCode != null) {
            mViewModel.realmDataSource.getContentRatingById(contentRatingCode)?.title ?: ""
        } else ""
        // "1" as soon as a warning is present, even a blank one, whereas the title builder checks
        // for blank.
        val hasWarning = if (show.warning != null) "1" else "0"

        val recapCinema = cinema.name
        val recapTitle = show.name
        val recapVersion = showtime.version?.title
        val dateString = DateUtils.formatDateWithSlash(showtime.time)
        val hourString = DateUtils.formatDateHourSecond(showtime.time)

        val seanceId = show.id
        val cinemaId = cinema.id
        val params = MarquageParams(screenName = "recap_seance", screenClass = "cinemas/movies",
            label_theatres = recapCinema, cinemaId = cinemaId, recapTitle = recapTitle, dateHeureString = hourString, recapDate = dateString,
            seanceId = seanceId, label_technology = labelTechnology, recapVersion = recapVersion, item_category2 = item_category2,
            item_category3 = item_category3, hasWarning = hasWarning)

        mViewModel.mMarquageEventLogic.logScreenViewFirebaseEvent(requireContext(), params)
    }

    /**
     * FR and NL ask for the tunnel URL with the whole showtime; other countries pass refCmd and an
     * empty string; both call afterTunnel on success and handleANErrors on failure.
     */
    protected fun openBuyTicketWebView(showtime: ShowTime) {

        if (ConstantCommon.isFROrNL()) {
            tunnelViewModel.getTunnelUrlForShowTime(showtime).performOnBackOutOnMain(mViewModel.schedulerProvider)
                .subscribe({
                    // Resets the shared counter after a successful call in this branch only.
                    LOOP_TOKEN_REFRESH = 0
                    afterTunnel(it)
                }) {
                    it.printStackTrace()
                    CPGUtils.handleANErrors(context, it, "getTunnelUrl", false)
                }.addTo(mViewModel.compositeDisposable)
        } else {
            tunnelViewModel.getTunnelResponse(showtime.refCmd, "").performOnBackOutOnMain(mViewModel.schedulerProvider)
                .subscribe({
                    afterTunnel(it)
                }) {
                    CPGUtils.handleANErrors(context, it, "getTunnelUrl", false)
                }.addTo(mViewModel.compositeDisposable)
        }
    }

    /**
     * Opens the tunnel web view with the u field of the response.
     */
    private fun afterTunnel(cgpTunnel: CpgTunnelResponse) {

        openTunnelWebView(cgpTunnel.u)
    }

    private fun openTunnelWebView(url: String) {

        // The static launch flag keeps a second tunnel web view from opening. The sheet is
        // dismissed whether or not one was shown, even once its state is saved.
        if (TunnelBuyTicketFragment.isLaunchedWebview.not()) {
            BrcLog.d("webViewUrl", "url: $url")
            val tunnelBuyTicketFragment = TunnelBuyTicketFragment.newInstance(url)
            // Shown only when the saved-state flag is clear; otherwise nothing is opened, but the
            // sheet is still dismissed below.
            if (tunnelBuyTicketFragment.isVisible.not() && !flagOutOfPage) {
                tunnelBuyTicketFragment.show(parentFragmentManager, "TunnelWebView")
            }
        }
        // Allowing state loss lets the dismiss happen even when the response arrives after
        // onSaveInstanceState.
        dismissAllowingStateLoss()
    }

    /**
     * Opens the connection dialog with the showtime ref and closes this sheet; dismiss() is not
     * the state-loss variant, unlike the tunnel path.
     */
    private fun openConnectionDialogFragment(showTimeRef: String) {
        val dialog = ConnectionDialogFragment.newInstance(showTimeRef)
        dialog.show(parentFragmentManager, "dialogConnectionFragment")
        dismiss()
    }

    /**
     * Shows one tag for the showtime in the picture-or-text slot, using only tags marked as
     * showtime specificity and never the "pmr" tag.
     */
    private fun handleTag(showtime: ShowTime, dialog: Dialog) {

        val textView = binding.textViewTagnopictureBottomsheetseance
        val imageView = binding.imageViewTagBottomsheetseance

        mutableListOf<Tag>().apply {
            showtime.tags.forEach { tagString ->
                mViewModel.getTagByTag(tagString)?.let { tag ->
                    if (tag.isShowtimeSpecificity && tagString !in listOf("pmr")) {
                        add(tag)
                    }
                }
            }
        }.let { tags ->
            if (tags.size > 1) { //sort multiple tag by sort1 then sort2
                // The sort keeps equal items in order, so sorting by sort1 and then by sort2
                // orders by sort2, with ties kept in sort1 order.
                tags.sortBy { it.sort1 }
            }
            if (tags.size > 1) {
                tags.sortBy { it.sort2 }
            }

            // Both views start hidden, so a showtime without matching tags shows neither.
            textView.visibility = GONE
            imageView.visibility = GONE
            if (tags.isNotEmpty()) {

                // Every tag writes into the same two views, so with several tags the text view
                // keeps the last title written, and each new Picasso load replaces the previous
                // request on the same image view.
                for (tag in tags) {
                    if (tag.imageSeance != null) {
                        // If the image load fails, the title is shown in the text view instead, so
                        // a tag is never left blank.
                        PicassoCustom.with().load(tag.imageSeance?.getAuto()).into(
                            imageView, object : Callback {
                                override fun onSuccess() {
                                    imageView.visibility = View.VISIBLE
                                }

                                override fun onError(e: Exception?) {
                                    textView.visibility = View.VISIBLE
                                    textView.text = tag.title
                                }
                            }
                        )
                    } else {
                        textView.visibility = View.VISIBLE
                        textView.text = tag.title
                    }
                }
            }
        }
    }


}
