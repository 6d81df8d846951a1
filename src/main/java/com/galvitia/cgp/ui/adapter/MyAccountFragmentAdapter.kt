/*
 * Builds a profile screen as a fixed list of four sections, each position having its own view
 * type: two filtered lists of rated shows, a statistics block and an account block. The fragment
 * pushes data in through setFeelingList and setUserAccount, which store it and request a rebind.
 * onBindViewHolder then reads the current filter indexes from MyAccountViewModel and filters the
 * stored Feeling list for the two list sections. A new filter index set on the view model is only
 * applied here when its section is bound again.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Categorie
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.ui.listeners.LoaderController
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.listeners.OpenFeelingShowListener
import com.galvitia.cgp.utils.listeners.OpenFilmListener
import com.galvitia.cgp.viewmodel.MyAccountViewModel

class MyAccountFragmentAdapter(
    var context: Context,
    private val profileViewModel: MyAccountViewModel,
    private var feelingShows: List<Feeling>?,
    private val loaderController: LoaderController,
    private val openFeelingShowListener: OpenFeelingShowListener,
    private val openFilmListener: OpenFilmListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These copy the view model's filter indexes and are refreshed at the start of each section
     * bind; 0 means no filter.
     */
    private var indexFilterEmotion: Int = 0
    private var indexFilterIntention: Int = 0

    /**
     * Stays null until setUserAccount runs, and until then the statistics section is left unbound.
     */
    private var userAccount: UserAccount? = null

    companion object {
        /**
         * Section positions double as view types, so getItemViewType, onCreateViewHolder and
         * onBindViewHolder all switch on the same values. This keeps the casts in onBindViewHolder
         * matched to the holders that were created.
         */
        const val MY_LIST_OF_FILMS: Int = 0
        const val MY_NOTED_SHOWS: Int = 1
        const val STATISTICS: Int = 2
        const val ACCOUNT: Int = 3
        const val SECTION_NUMBER: Int = 4

        /**
         * The intention and emotion ids are passed as the first Categorie argument for their
         * sections. The recommendation id is not read in this class.
         */
        const val CATEGORY_INTENTION_ID: String = "-2"
        const val CATEGORY_EMOTION_ID: String = "-1"
        const val CATEGORY_RECOMMANDATION_ID: String = "-3"

    }

    /**
     * One view type per section position, -1 outside the sections
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                MY_LIST_OF_FILMS
            }
            1 -> {
                MY_NOTED_SHOWS
            }
            2 -> {
                STATISTICS
            }
            3 -> {
                ACCOUNT
            }
            else -> {
                -1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MY_LIST_OF_FILMS -> {
                MyFeelingShowsViewHolder.getInstance(parent, context, viewType)
            }
            MY_NOTED_SHOWS -> {
                // Both list sections share MyFeelingShowsViewHolder and receive viewType to tell
                // them apart.
                MyFeelingShowsViewHolder.getInstance(parent, context, viewType)
            }
            STATISTICS -> {
                StatViewHolder.getInstance(parent, context, profileViewModel)
            }
            ACCOUNT -> {
                AccViewHolder.getInstance(parent, context, profileViewModel)
            }
            else -> {
                // Only reached for a view type outside 0 to 3. getItemViewType gives one only for
                // positions beyond the four counted by getItemCount.
                FilmSliderViewHoder.getInstance(parent, context)
            }
        }
    }

    /**
     * A null list stays null, so both list sections bind with no list rather than an empty one;
     * every section is then redrawn.
     */
    fun setFeelingList(feelingList: List<Feeling>?) {
        BrcLog.d(
            "MyAccountFragmentAdapter",
            "setFeelingList ${feelingList?.size}"
        )
        this.feelingShows = feelingList
        notifyDataSetChanged()
    }

    fun setUserAccount(userAccount: UserAccount) {
        this.userAccount = userAccount
        // Only position 2 is rebound, because only the statistics section reads the account.
        notifyItemChanged(STATISTICS)
    }

    override fun getItemCount(): Int {
        return SECTION_NUMBER
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // The Handler uses the calling thread's looper. The loader is hidden 500 ms after any row
        // is recycled.
        Handler().postDelayed({
            loaderController.hideLoader()
        }, 500)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (position) {
            MY_LIST_OF_FILMS -> {
                bindDataToRemarkableFilm(holder)
            }
            MY_NOTED_SHOWS -> {
                bindDataToNotedFilm(holder)
            }
            STATISTICS -> {
                val userAccount = userAccount
                if (userAccount != null) {
                    (holder as StatViewHolder).bind(userAccount)
                }
            }
            ACCOUNT -> {
                (holder as AccViewHolder).bind()
            }
        }
    }

    private fun bindDataToRemarkableFilm(
        holder: RecyclerView.ViewHolder
    ) {
        indexFilterIntention = profileViewModel.indexFilterIntention
        val label = context.getString(R.string.label_my_profile_my_remarkable_films)
        val allFilms =  context.getString(R.string.label_my_profile_all_films)
        val labelCategory = Categorie(
            CATEGORY_INTENTION_ID,
            label,
            allFilms,
            ""
        )
        // A null list is passed on as null, which differs from a list that filtering left empty.
        if (feelingShows == null) {
            (holder as MyFeelingShowsViewHolder).bind(
                labelCategory,
                null,
                openFeelingShowListener,
                openFilmListener,
                profileViewModel,
                indexFilterIntention
            )
        } else {
            val listPositivesFilm = ArrayList<Feeling>()
            feelingShows?.forEach {
                // Keeps shows with a positive intention: filter 0 keeps them all, otherwise only
                // an exact match stays. Example: intentions 0, 2, 3 and null with filter 0 give
                // the shows with 2 and 3, while filter 3 keeps only the show with 3.
                if (it.intention != null && it.intention!! > 0) {
                    if (indexFilterIntention == 0)
                        listPositivesFilm.add(it)
                    else {
                        if (indexFilterIntention == it.intention) {
                            listPositivesFilm.add(it)
                        }
                    }
                }
            }
            (holder as MyFeelingShowsViewHolder).bind(
                labelCategory,
                listPositivesFilm,
                openFeelingShowListener,
                openFilmListener,
                profileViewModel,
                indexFilterIntention
            )
        }
    }

    private fun bindDataToNotedFilm(
        holder: RecyclerView.ViewHolder
    ) {
        indexFilterEmotion = profileViewModel.indexFilterEmotion
        val label = context.getString(R.string.label_my_profile_my_noted_films)
        val allNotes =  context.getString(R.string.label_my_profile_all_notes)
        val labelCategory = Categorie(
            CATEGORY_EMOTION_ID,
            label,
            allNotes,
            ""
        )
        val listFiltered = ArrayList<Feeling>()

        if (feelingShows == null) {
            (holder as MyFeelingShowsViewHolder).bind(
                labelCategory,
                null,
                openFeelingShowListener,
                openFilmListener,
                profileViewModel,
                indexFilterEmotion
            )
        } else {
            feelingShows?.forEach {
                // Emotion follows the same rule. Null or non-positive emotions are always dropped,
                // and a non-zero filter keeps only equal values, so filter 4 keeps a show with
                // emotion 4 and drops one with 2.
                if (it.emotion != null && it.emotion!! > 0) {
                    if (indexFilterEmotion == 0)
                        listFiltered.add(it)
                    else {
                        if (it.emotion != null && indexFilterEmotion == it.emotion) {
                            listFiltered.add(it)
                        }
                    }
                }
            }

            (holder as MyFeelingShowsViewHolder).bind(
                labelCategory,
                listFiltered,
                openFeelingShowListener,
                openFilmListener,
                profileViewModel,
                indexFilterEmotion
            )
        }
    }
}
