/*
 * Builds the signed-in user's profile from three lists, each with its own adapter: cards and
 * prepaids, context cards, and feeling sections. The cached account is shown at once, then
 * loadProfile starts all requests in parallel, and swipe-to-refresh runs it again. The context
 * cards are recomputed from the account, the films to rate and the cards the user has closed,
 * whenever one of these changes. Adapter callbacks end in view-model calls, dialogs, bottom sheets
 * or navigation, and every subscription goes into the view model's compositeDisposable, which is
 * cleared with the view.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.RequestCommandBlock
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.databinding.ViewMyProfileConnectedCommonBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.adapter.CardProfileAdapter
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.utils.listeners.ActiveFidListener
import com.galvitia.cgp.utils.listeners.OpenAdvantageListener
import com.galvitia.cgp.utils.listeners.OpenCardListener
import com.galvitia.cgp.utils.listeners.OpenCinepassURLListener
import com.galvitia.cgp.viewmodel.TicketViewModel
import com.galvitia.cgp.ui.activity.SettingsActivity
import com.galvitia.cgp.ui.adapter.ContextProfileAdapter
import com.galvitia.cgp.ui.adapter.MyAccountFragmentAdapter
import com.galvitia.cgp.ui.listeners.LoaderController
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.listeners.BirthdayOfferListener
import com.galvitia.cgp.utils.listeners.OpenFeelingShowListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.utils.listeners.PromotionEmailListener
import com.galvitia.cgp.utils.listeners.RequestHelpListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MyAccountViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The signed-in user's profile page: greeting and settings button, context cards, feeling
 * sections, statistics and account shortcuts.
 */
class MyAccountFragment : Fragment(), LoaderController, OpenFeelingShowListener, OpenFilmListener,
    PromotionEmailListener, BirthdayOfferListener, RequestHelpListener, OpenCinepassURLListener,
    ActiveFidListener, OpenCardListener, OpenAdvantageListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var binding: ViewMyProfileConnectedCommonBinding
    private lateinit var viewModel: MyAccountViewModel
    private lateinit var ticketViewModel: TicketViewModel
    private lateinit var cardProfileAdapter: CardProfileAdapter
    private lateinit var myAccountAdapter: MyAccountFragmentAdapter
    private lateinit var contextAdapter: ContextProfileAdapter
    /**
     * Films the user can still rate. The list starts empty, is filled by getMoviesToNote, shrinks
     * as films are rated and is cleared when they are ignored.
     */
    private var moviesToNote: List<MovieToNote> = emptyList()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewMyProfileConnectedCommonBinding.inflate(inflater, container, false)
        // Both view models are scoped to this fragment and are built before the adapters, which
        // take them as arguments.
        viewModel = ViewModelProvider(this, factory).get(MyAccountViewModel::class.java)
        ticketViewModel = ViewModelProvider(this, factory).get(TicketViewModel::class.java)

        binding.imagebuttonSettingsMonprofil.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        // The fragment serves as every listener this adapter takes.
        cardProfileAdapter = CardProfileAdapter(
            childFragmentManager, requireContext(), ticketViewModel, null, null, null, viewModel.getAccount(),
            this, this, this, this, this
        )
        binding.recylerlabelMyCards.layoutManager = LinearLayoutManager(requireContext())
        binding.recylerlabelMyCards.adapter = cardProfileAdapter

        // Closing the rating card goes to closeMovieNotation, and a rating goes to rateMovie.
        contextAdapter = ContextProfileAdapter(requireContext(), viewModel, this, this, this, { closeMovieNotation() }, ::rateMovie)
        binding.contextRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.contextRecyclerView.adapter = contextAdapter

        myAccountAdapter = MyAccountFragmentAdapter(requireContext(), viewModel, null, this, this, this)
        binding.recylerlabelMyProfile.layoutManager = LinearLayoutManager(requireContext())
        binding.recylerlabelMyProfile.adapter = myAccountAdapter

        binding.swipeRefreshLayoutRoot.setOnRefreshListener { loadProfile() }
        // The stored account, if there is one, fills the page before the network answers.
        viewModel.getAccount()?.let { showAccount(it) }
        loadProfile()
        return binding.root
    }

    private fun loadProfile() {
        // The swipe spinner follows only the account request. The other requests update their
        // adapters whenever they end and only log their failures.
        showLoader()
        viewModel.loadAccount()
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({ showAccount(it); hideLoader() }, { hideLoader() })
            .addTo(viewModel.compositeDisposable)
        viewModel.fetchCards()
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({
                // Raw cards pass through TicketViewModel.processCardList before the adapter gets
                // them.
                cardProfileAdapter.setCardList(ticketViewModel.processCardList(it))
                cardProfileAdapter.notifyDataSetChanged()
            }, { BrcLog.e(TAG, "cards: $it") })
            .addTo(viewModel.compositeDisposable)
        viewModel.fetchPrepaids()
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({
                cardProfileAdapter.setPrepaidList(it)
                cardProfileAdapter.notifyDataSetChanged()
            }, { BrcLog.e(TAG, "prepaids: $it") })
            .addTo(viewModel.compositeDisposable)
        // Advantages are only offered in FR and NL, as the cards carousel and the advantages sheet show them.
        if (ConstantCommon.isFROrNL()) {
            viewModel.fetchUserAdvantages()
                .performOnBackOutOnMain(viewModel.schedulerProvider)
                .subscribe({
                    cardProfileAdapter.setAdvantages(it)
                    cardProfileAdapter.notifyDataSetChanged()
                }, { BrcLog.e(TAG, "advantages: $it") })
                .addTo(viewModel.compositeDisposable)
        }
        viewModel.getFeelings(requireContext())
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({ myAccountAdapter.setFeelingList(it) }, { BrcLog.e(TAG, "feelings: $it") })
            .addTo(viewModel.compositeDisposable)
        // A new list of films to rate rebuilds the context cards, since the rating card depends on
        // it.
        viewModel.getMoviesToNote()
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({ moviesToNote = it; showContextCards() }, { BrcLog.e(TAG, "movies to note: $it") })
            .addTo(viewModel.compositeDisposable)
    }

    private fun showAccount(account: UserAccount) {
        // The first name is shown when present, and the name otherwise.
        binding.textViewProfileName.text = account.firstname ?: account.name
        myAccountAdapter.setUserAccount(account)
        cardProfileAdapter.setUserAccount(account)
        cardProfileAdapter.notifyDataSetChanged()
        // The cards are rebuilt here too, because the account and the films to rate may arrive in
        // either order.
        showContextCards()
    }

    /** The cards the account still calls for and the user has not closed. */
    private fun showContextCards() {
        // Without an account no card is built, and the adapter keeps the cards it already has.
        val account = viewModel.getAccount() ?: return
        val cards = ArrayList<Int>()
        // Cards are added in a fixed order: rating, newsletter, birthday, help. For example, an
        // account with newsletterSubscription null, a date of birth set, no films to rate and
        // nothing closed gets the newsletter and help cards.
        if (moviesToNote.isNotEmpty()) {
            cards.add(ContextProfileAdapter.MOVIE_NOTATION)
        }
        // A null subscription counts as not subscribed.
        if (account.newsletterSubscription != true && !viewModel.isContextCardClosed(CARD_PROMOTION_EMAIL)) {
            cards.add(ContextProfileAdapter.PROMOTION_EMAIL)
        }
        if (account.dateOfBirth.isNullOrEmpty() && !viewModel.isContextCardClosed(CARD_BIRTHDAY)) {
            cards.add(ContextProfileAdapter.BIRTHDAY_OFFER)
        }
        if (!viewModel.isContextCardClosed(CARD_HELP_REQUEST)) {
            cards.add(ContextProfileAdapter.HELP_REQUEST)
        }
        contextAdapter.setCards(cards, moviesToNote)
    }

    private fun closeContextCard(card: String) {
        // The closed card is recorded first, so the rebuild leaves it out.
        viewModel.closeContextCard(card)
        showContextCards()
    }

    /** The user's rating of a film to note; once every film is rated the prompt goes. */
    private fun rateMovie(movie: MovieToNote, emotion: Int) {
        viewModel.rateMovie(movie.id, emotion)
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({
                // The rated film is taken out of the local list. The cards are rebuilt only when
                // the list empties, which drops the rating card.
                moviesToNote = moviesToNote - movie
                if (moviesToNote.isEmpty()) showContextCards()
            }, { BrcLog.e(TAG, "rate movie: $it") })
            .addTo(viewModel.compositeDisposable)
    }

    private fun closeMovieNotation() {
        // All remaining films are ignored in one call; on success the list is cleared and the
        // rating card goes.
        viewModel.ignoreMoviesToNote(moviesToNote)
            .performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({ moviesToNote = emptyList(); showContextCards() }, { BrcLog.e(TAG, "ignore movies: $it") })
            .addTo(viewModel.compositeDisposable)
    }

    /**
     * Shared by the newsletter and birthday actions. The account the server returns is shown,
     * which also rebuilds the context cards, so a card whose condition is now met drops out.
     */
    private fun updateAccount(call: Observable<UserAccount>) {
        call.performOnBackOutOnMain(viewModel.schedulerProvider)
            .subscribe({ showAccount(it) }, { BrcLog.e(TAG, "account update: $it") })
            .addTo(viewModel.compositeDisposable)
    }

    override fun closePromotionEmail() = closeContextCard(CARD_PROMOTION_EMAIL)

    override fun activePromotionEmail() = updateAccount(viewModel.setNewsletterSubscription(true))

    override fun disablePromotionEmail() = updateAccount(viewModel.setNewsletterSubscription(false))

    override fun closeBirthdayOffer() = closeContextCard(CARD_BIRTHDAY)

    override fun sendBirthday(request: RequestCommandBlock) = updateAccount(viewModel.sendBirthday(request))

    override fun closeRequestHelp() = closeContextCard(CARD_HELP_REQUEST)

    /** The emotion filter: all notes, or one of the three feelings. */
    override fun openFilter(typeSection: Int) {
        // The label index is the filter value: 0 for all notes, then 1 to 3 for the three feelings
        // in this order.
        val labels = arrayOf(
            getString(R.string.label_my_profile_all_notes), getString(R.string.feel_disappointed),
            getString(R.string.feel_liked), getString(R.string.feel_loved)
        )
        AlertDialog.Builder(requireContext())
            .setItems(labels) { _, index ->
                viewModel.indexFilterEmotion = index
                // Only the section row that opened the filter is redrawn.
                myAccountAdapter.notifyItemChanged(typeSection)
            }
            .show()
    }

    override fun gotoHomePage() {
        parentFragmentManager.popBackStack()
    }

    override fun openCinepassURL(url: String) {
        WebViewFragment.newInstance(url, true, getString(R.string.label_ticket_buy_cinepass)).show(parentFragmentManager, WebViewFragment.TAG)
    }

    override fun openBonCinepassURL(url: String) {
        WebViewFragment.newInstance(url, true, getString(R.string.label_ticket_bon_cinepass)).show(parentFragmentManager, WebViewFragment.TAG)
    }

    /** A card is added by scanning it. */
    override fun addCard() {
        (activity as? MainActivity)?.goToScan()
    }

    /**
     * The card type is not used; the card id opens the advantages sheet.
     */
    override fun openCard(card: String, type: String) = openAdvantage(card)

    override fun activeCardFid() {
    }

    override fun openFriendsPatheTunnel() {
    }

    override fun openAdvantage(cardId: String) {
        BottomSheetAdvantagesFragment.newInstance(cardId).show(parentFragmentManager, "BottomSheetAdvantagesFragment")
    }

    override fun openAdvantageDetail(cardId: String?, advantageId: String) {
        BottomSheetAdvantageDetailFragment.newInstance(advantageId, cardId).show(parentFragmentManager, "BottomSheetAdvantageDetalFragment")
    }

    /** A film of the feeling sections opens its page when the app has one. */
    override fun openFilm(showId: String, position: Int) {
        viewModel.realmDataSource.getShowByIdSync(showId)?.let {
            (activity as MainActivity).goToShow(parentFragmentManager, it.slug, null)
        }
    }

    /** Every film of a feeling slider: those in the user's list (type 1) or those the user rated (type 0). */
    override fun openAllFilms(type: Int, categoryId: String) {
        // Type 1 keeps feelings whose intention is above 0, and any other type keeps those whose
        // emotion is above 0; a null counts as 0.
        val showIds = viewModel.realmDataSource.getAllFeelings()
            .filter { ((if (type == 1) it.intention else it.emotion) ?: 0) > 0 }.map { it.id }
        val title = getString(if (type == 1) R.string.label_my_profile_all_films else R.string.label_my_profile_all_notes)
        // The list replaces the activity's content and is added to the back stack, so back returns
        // to the profile.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content, FilmsGridFragment.newInstanceOfShows(title, showIds), FilmsGridFragment.TAG)
            .addToBackStack(FilmsGridFragment.TAG).commit()
    }

    override fun showLoader() {
        binding.swipeRefreshLayoutRoot.isRefreshing = true
    }

    override fun hideLoader() {
        binding.swipeRefreshLayoutRoot.isRefreshing = false
    }

    override fun onDestroyView() {
        // clear disposes every running request but, unlike dispose, lets the composite accept new
        // ones when the view is created again.
        viewModel.compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MyAccountFragment"
        /**
         * These keys name the context cards the user has closed, as recorded through the view
         * model.
         */
        const val CARD_PROMOTION_EMAIL = "promotion_email"
        const val CARD_BIRTHDAY = "birthday"
        const val CARD_HELP_REQUEST = "help_request"
    }
}
