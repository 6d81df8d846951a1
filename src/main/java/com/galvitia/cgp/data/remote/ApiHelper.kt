package com.galvitia.cgp.data.remote

import android.content.Context
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.api.response.AuthUrlResponse
import com.galvitia.cgp.data.model.api.response.SearchResponse
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.FeelingParamResponse
import com.galvitia.cgp.data.model.db.FeelingShow
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.PatchCinemaFavorite
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.model.db.tunnel.UserAccountResponse
import com.galvitia.cgp.utils.CPGUtils
import com.google.gson.Gson
import com.rx2androidnetworking.Rx2AndroidNetworking
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * The user's calls to the backend. They go through the app's client, which signs them with the
 * user's token and refreshes it on a 401.
 */
class ApiHelper @Inject constructor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val languageLogic: LanguageLogic
) {

    private fun get(url: String) = signed(Rx2AndroidNetworking.get(language(url)))

    private fun language(url: String) = url.replace("{language}", languageLogic.getLocalLanguage(context))

    private fun signed(builder: Rx2AndroidNetworking.RequestBuilder) = builder
        .addHeaders(ApiEndPoints.USER_AGENT_KEY, CPGUtils.generateUserAgent(context))
        .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
        .addHeaders(ApiEndPoints.SECURE_HEADERS)
        .setOkHttpClient(okHttpClient)

    fun getUserAccountApi(): Observable<UserAccountResponse> =
        get(ApiClientEndPointsCommon.getUserAccount(false)).build().getObjectObservable(UserAccountResponse::class.java)

    fun getAuthUrlApi(url: String): Observable<AuthUrlResponse> =
        get("https://c.movies.example/" + ApiClientEndPointsCommon.ENDPOINT_AUTH_URL)
            .addQueryParameter("url", url)
            .build().getObjectObservable(AuthUrlResponse::class.java)

    fun getAllFeelingsApi(): Observable<List<Feeling>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_FEELINGS).build().getObjectListObservable(Feeling::class.java)

    fun getFavoriteCinemasApi(): Observable<List<CinemaFavorite>> =
        get(ApiClientEndPointsCommon.getUserCinemas(false)).build().getObjectListObservable(CinemaFavorite::class.java)

    fun patchFavoriteCinemasApi(cinemas: List<String>): Observable<List<PatchCinemaFavorite>> =
        signed(Rx2AndroidNetworking.patch(language(ApiClientEndPointsCommon.getUserCinemas(false))))
            .addJSONObjectBody(JSONObject().put("cinemas", JSONArray(cinemas)))
            .build().getObjectListObservable(PatchCinemaFavorite::class.java)

    fun deleteFavoriteCinemasApi(cinemas: List<String>): Observable<Map<String, Boolean>> =
        signed(Rx2AndroidNetworking.delete(language(ApiClientEndPointsCommon.getUserCinemas(false))))
            .addJSONObjectBody(JSONObject().put("cinemas", JSONArray(cinemas)))
            .build().getObjectObservable(Map::class.java)
            .map { deleted -> deleted.entries.associate { it.key.toString() to (it.value == true) } }

    fun getFeelingByShowApi(showIds: List<String>): Observable<List<FeelingShow>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_FEELING_SHOWS)
            .addQueryParameter("ids", showIds.joinToString(","))
            .build().getObjectListObservable(FeelingShow::class.java)

    fun setFeelingShowApi(showId: String, feelingParam: FeelingParam): Observable<FeelingParamResponse> =
        signed(Rx2AndroidNetworking.post(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SET_FEELING_SHOW.replace("{showId}", showId)))
            .addJSONObjectBody(JSONObject(Gson().toJson(feelingParam)))
            .build().getObjectObservable(FeelingParamResponse::class.java)

    fun getMoviesToNoteApi(): Observable<List<MovieToNote>> =
        get(ApiClientEndPointsCommon.getUserMovieNote(false)).build().getObjectListObservable(MovieToNote::class.java)

    fun ignoreMovieToNoteApi(idSpectacle: String): Observable<String> =
        signed(Rx2AndroidNetworking.post(language(ApiClientEndPointsCommon.getUserIgnoreMovie(false))))
            .addJSONObjectBody(JSONObject().put("idSpectacle", idSpectacle))
            .build().getObjectObservable(Any::class.java).map { idSpectacle }

    fun getUserAdvantagesApi(): Observable<List<Advantage>> =
        get("https://c.movies.example/" + ApiClientEndPointsCommon.getUserAdvantages()).build().getObjectListObservable(Advantage::class.java)

    fun getShowsApi(language: String): Observable<List<Show>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SHOWS).addQueryParameter("language", language)
            .build().getObjectListObservable(Show::class.java)

    fun getVersionsApi(language: String): Observable<List<Version>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_VERSIONS).addQueryParameter("language", language)
            .build().getObjectListObservable(Version::class.java)

    fun getCurrentFilmsApi(language: String): Observable<List<CurrentFilm>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_HOME_CURRENT_FILM).addQueryParameter("language", language)
            .build().getObjectListObservable(CurrentFilm::class.java)

    fun getSearchApi(query: String, language: String): Observable<SearchResponse> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SEARCH).addQueryParameter("q", query).addQueryParameter("language", language)
            .build().getObjectObservable(SearchResponse::class.java)
}
