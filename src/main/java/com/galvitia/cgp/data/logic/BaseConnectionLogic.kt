/*
 * Declares the signed-in user's server calls on top of BaseCommonLogic: feelings, favorite
 * cinemas, movies to note and advantages, mostly returned as RxJava Observables.
 */
package com.galvitia.cgp.data.logic

import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.FeelingParamResponse
import com.galvitia.cgp.data.model.db.FeelingShow
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.PatchCinemaFavorite

import io.reactivex.Observable
import io.reactivex.Single

interface BaseConnectionLogic: BaseCommonLogic {
    fun getAllFeelingsApi(): Observable<List<Feeling>>

    fun getFavoriteCinemasLogic(): Observable<List<CinemaFavorite>>

    /**
     * Both patch and delete take favorite cinemas as a list of string IDs; delete emits a map from
     * String to Boolean.
     */
    fun patchFavoriteCinemasLogic(cinemas: List<String>): Observable<List<PatchCinemaFavorite>>

    fun deleteFavoriteCinemasLogic(cinemas: List<String>): Observable<Map<String, Boolean>>

    fun getFeelingByShowApi(showIds: List<String>): Observable<List<FeelingShow>>

    fun setFeelingShowApi(showId: String, feelingParam: FeelingParam): Observable<FeelingParamResponse>

    fun getMoviesToNote(): Observable<List<MovieToNote>>

    fun ignoreMovieToNote(idSpectacle: String): Observable<String>

    fun fetchUserAdvantages():Observable<List<Advantage>>

    /**
     * Unlike the other calls, this one returns a plain Boolean at once, and isConnected below
     * returns a Single.
     */
    fun isFavoriteCinemaLogic(cinemaId: String): Boolean

    fun isConnected(): Single<Boolean>
}
