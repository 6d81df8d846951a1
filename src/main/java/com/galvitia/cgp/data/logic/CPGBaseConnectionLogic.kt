/*
 * Links ApiHelper's backend calls with the Realm store: most fetches pass their result through
 * doOnNext, which writes it to RealmDataSource before the subscriber sees it, so the store follows
 * each successful answer and a failing save becomes an error of the stream. Local questions, such
 * as favourite cinema or signed-in state, read the store or the user's token without a request.
 * The content-rating methods build a badge drawable either from a bundled resource or from the
 * stored rating image.
 */
package com.galvitia.cgp.data.logic

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.FeelingParamResponse
import com.galvitia.cgp.data.model.db.FeelingShow
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.PatchCinemaFavorite
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.remote.ApiHelper
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The signed-in user's feelings, favourite cinemas, movies to note and advantages, from the
 * backend and kept in the store; and the content ratings' badges.
 */
class CPGBaseConnectionLogic @Inject constructor(
    private val context: Context,
    private val apiHelper: ApiHelper,
    private val realmDataSource: RealmDataSource,
    private val userConnectionLogic: UserConnectionLogic
) : BaseConnectionLogic {

    override fun getAllFeelingsApi(): Observable<List<Feeling>> =
        apiHelper.getAllFeelingsApi().doOnNext { realmDataSource.saveFeelings(it) }

    /**
     * Upsert: favourites already stored but absent from the answer stay.
     */
    override fun getFavoriteCinemasLogic(): Observable<List<CinemaFavorite>> =
        apiHelper.getFavoriteCinemasApi().doOnNext { realmDataSource.saveFavoriteCinemas(it) }

    /**
     * Only the ids the backend returns are stored as favourites.
     */
    override fun patchFavoriteCinemasLogic(cinemas: List<String>): Observable<List<PatchCinemaFavorite>> =
        apiHelper.patchFavoriteCinemasApi(cinemas)
            .doOnNext { added -> realmDataSource.saveFavoriteCinemas(added.map { CinemaFavorite(it.id) }) }

    /**
     * Only ids the answer marks true are removed; e.g. {a=true, b=false} deletes a and keeps b.
     */
    override fun deleteFavoriteCinemasLogic(cinemas: List<String>): Observable<Map<String, Boolean>> =
        apiHelper.deleteFavoriteCinemasApi(cinemas)
            .doOnNext { deleted -> realmDataSource.deleteFavoriteCinemas(deleted.filterValues { it }.keys) }

    override fun getFeelingByShowApi(showIds: List<String>): Observable<List<FeelingShow>> =
        apiHelper.getFeelingByShowApi(showIds)

    /**
     * Stores the answer's emotion and intention under the show id.
     */
    override fun setFeelingShowApi(showId: String, feelingParam: FeelingParam): Observable<FeelingParamResponse> =
        apiHelper.setFeelingShowApi(showId, feelingParam)
            .doOnNext { realmDataSource.saveFeelings(listOf(Feeling(showId, it.emotion, it.intention))) }

    override fun getMoviesToNote(): Observable<List<MovieToNote>> =
        apiHelper.getMoviesToNoteApi().doOnNext { realmDataSource.saveMoviesToNote(it) }

    /**
     * Deletes the stored movie whose id the backend returns.
     */
    override fun ignoreMovieToNote(idSpectacle: String): Observable<String> =
        apiHelper.ignoreMovieToNoteApi(idSpectacle).doOnNext { realmDataSource.deleteMovieToNote(it) }

    /**
     * Fetched only; advantages are not stored here.
     */
    override fun fetchUserAdvantages(): Observable<List<Advantage>> = apiHelper.getUserAdvantagesApi()

    override fun isFavoriteCinemaLogic(cinemaId: String): Boolean = realmDataSource.isFavoriteCinema(cinemaId)

    /**
     * Checked when subscribed, not when built; true when a local token exists.
     */
    override fun isConnected(): Single<Boolean> = Single.fromCallable { userConnectionLogic.getLocalToken() != null }

    override fun getContentRatingTitle(idContentRating: String): String? =
        realmDataSource.getContentRatingById(idContentRating)?.title

    /**
     * Resource id 0 means no bundled badge, so null is returned instead of calling getDrawable.
     */
    override fun getDrawableByContentRatingId(idContentRating: String, context: Context): Drawable? =
        getDrawableIdByContentRatingId(idContentRating)?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }

    override fun getDrawableFromContentRatingImage(contentResolver: ContentResolver, idContentRating: String, context: Context): Drawable? {
        // Null when the rating or its image is missing; any error opening or decoding the stream
        // also gives null.
        val image = realmDataSource.getContentRatingById(idContentRating)?.image.getAuto() ?: return null
        return try {
            contentResolver.openInputStream(Uri.parse(image))?.use { Drawable.createFromStream(it, idContentRating) }
        } catch (e: Exception) {
            null
        }
    }

    /** The app's own badge of a rating: the drawable named "ic_rating_<id>", 0 when there is none. */
    override fun getDrawableIdByContentRatingId(idContentRating: String): Int =
        context.resources.getIdentifier("ic_rating_" + idContentRating.lowercase(), "drawable", context.packageName)
}
