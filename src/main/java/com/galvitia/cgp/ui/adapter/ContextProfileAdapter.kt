/*
 * Lays out the profile's context cards. Each entry of the card list is itself the view type, and
 * setCards must be called to fill or change them. Three cards are built by the factories of their
 * own holders; every other value becomes the movie-rating prompt, which walks the movies to note
 * in order and reports each rating through rateMovie.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.databinding.ViewNotationContextBinding
import com.galvitia.cgp.utils.listeners.BirthdayOfferListener
import com.galvitia.cgp.utils.listeners.PromotionEmailListener
import com.galvitia.cgp.utils.listeners.RequestHelpListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

/**
 * The context cards of the profile, one row per card the account calls for.
 */
class ContextProfileAdapter(
    var context: Context,
    private val myAccountViewModel: MyAccountViewModel,
    private val promotionEmailListener: PromotionEmailListener?,
    private val birthdayOfferListener: BirthdayOfferListener?,
    private val requestHelpListener: RequestHelpListener?,
    private val closeMovieNotation: () -> Unit,
    private val rateMovie: (MovieToNote, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each value is a view type from the companion object, in display order; an empty list shows
     * no card.
     */
    private var cards: List<Int> = emptyList()
    /**
     * A copy, so later changes to the caller's list don't reach the prompt until setCards runs
     * again.
     */
    private var moviesToNote: ArrayList<MovieToNote> = arrayListOf()

    /**
     * Replaces both lists and rebinds every row, which also rebuilds the rating prompt from the
     * new movies.
     */
    fun setCards(cards: List<Int>, moviesToNote: List<MovieToNote>) {
        this.cards = cards
        this.moviesToNote = ArrayList(moviesToNote)
        notifyDataSetChanged()
    }

    /**
     * The card value is returned as is, so a list such as [2, 3] gives the help card, then the
     * rating prompt.
     */
    override fun getItemViewType(position: Int): Int = cards[position]

    override fun getItemCount(): Int = cards.size

    /**
     * Any type other than 0, 1 or 2, MOVIE_NOTATION included, falls to the rating holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            PROMOTION_EMAIL -> PromotionEmailViewHolder.getInstance(myAccountViewModel, parent, context, promotionEmailListener)
            BIRTHDAY_OFFER -> BirthdayOfferViewHolder.getInstance(myAccountViewModel, parent, context, birthdayOfferListener)
            HELP_REQUEST -> HelpRequestViewHolder.getInstance(parent, context, requestHelpListener)
            else -> MovieNotationViewHolder(ViewNotationContextBinding.inflate(LayoutInflater.from(context), parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class; each holder reads what it needs from the state given at its
        // construction.
        when (holder) {
            is PromotionEmailViewHolder -> holder.bind()
            is BirthdayOfferViewHolder -> holder.bind()
            is HelpRequestViewHolder -> holder.bind()
            is MovieNotationViewHolder -> holder.bind()
        }
    }

    /**
     * The movie-rating prompt over the movies to note, one after the other: a rating (1
     * disappointed, 2 liked, 3 loved) goes to the film shown and moves to the next; closing it
     * asks no more for these.
     */
    inner class MovieNotationViewHolder(val binding: ViewNotationContextBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every bind rebuilds the inner list and the progress bar, since the movies may have
         * changed through setCards.
         */
        fun bind() {
            binding.recylerlabelMovieNotation.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recylerlabelMovieNotation.adapter = MovieRatingAdapter(context, moviesToNote)
            // The bar's max is the movie count, and its progress doubles as the index of the next
            // movie to rate.
            binding.progressBarFilmNumber.max = moviesToNote.size
            // The list given holds the films still to rate, so a rebind starts at its first one.
            binding.progressBarFilmNumber.progress = 0
            binding.viewCommonsOptinsTop.buttonCloseOptinTop.setOnClickListener { closeMovieNotation() }
            binding.dismissNotationButton.root.setOnClickListener { closeMovieNotation() }
            // The list position becomes the rating: index 0 gives 1, 1 gives 2, 2 gives 3.
            listOf(binding.buttonNotationDisappointed, binding.buttonNotationLiked, binding.buttonNotationLoved).forEachIndexed { index, button ->
                button.root.setOnClickListener {
                    // With 3 movies and progress 1, a tap on Loved rates moviesToNote[1] with 3,
                    // sets the progress to 2 and scrolls to position 2.
                    val rated = binding.progressBarFilmNumber.progress
                    // Once every movie is rated, the progress equals the size and further taps do
                    // nothing.
                    if (rated < moviesToNote.size) {
                        rateMovie(moviesToNote[rated], index + 1)
                        binding.progressBarFilmNumber.progress = rated + 1
                        binding.recylerlabelMovieNotation.scrollToPosition(rated + 1)
                    }
                }
            }
        }
    }

    /**
     * These values are what setCards must pass to pick each card.
     */
    companion object {
        const val PROMOTION_EMAIL = 0
        const val BIRTHDAY_OFFER = 1
        const val HELP_REQUEST = 2
        const val MOVIE_NOTATION = 3
    }
}
