/*
 * Builds the app's backend requests with Rx2AndroidNetworking and hands each answer back as an
 * RxJava Observable of the model classes. Reads start from get(); writes start from a post, patch
 * or delete builder passed through signed(). signed() adds the common headers and the injected
 * OkHttpClient. get(), and the writes that wrap their URL in language(), also get the local
 * language in place of {language}. Path placeholders such as {idCinema}, {date} or {showId} are
 * filled by plain string replace before the request is built, and bodies are made with JSONObject
 * or from a model through Gson.
 */
package com.galvitia.cgp.data.remote

import android.content.Context
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.model.api.request.ClickServeRequest
import com.galvitia.cgp.data.model.api.request.CpgTunnelRequest
import com.galvitia.cgp.data.model.api.response.AuthUrlResponse
import com.galvitia.cgp.data.model.api.response.CpgTunnelResponse
import com.galvitia.cgp.data.model.api.response.SearchResponse
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.CinemaDetailResponse
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.FeelingParamResponse
import com.galvitia.cgp.data.model.db.FeelingShow
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.PatchCinemaFavorite
import com.galvitia.cgp.data.model.db.CurrentFilm
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.model.db.ContentRating
import com.galvitia.cgp.data.model.db.Alert
import com.galvitia.cgp.data.model.db.GooglePayEbillietJWT
import com.galvitia.cgp.data.model.db.scan.Scan
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.Offer
import com.galvitia.cgp.data.model.db.tunnel.Voucher
import com.galvitia.cgp.data.model.db.RequestCommandBlock
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccountResponse
import com.galvitia.cgp.utils.CPGUtils
import com.google.gson.Gson
import com.rx2androidnetworking.Rx2AndroidNetworking
import com.galvitia.cgp.utils.CgpKeys
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject
import com.galvitia.cgp.data.model.db.Techno

/**
 * The user's calls to the backend. They go through the app's client, which signs them with the
 * user's token and refreshes it on a 401.
 */
class ApiHelper @Inject constructor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val languageLogic: LanguageLogic
) {

    /**
     * The URL gets its {language} filled first, then the headers and client of signed(). Callers
     * then add query parameters or headers and call build().
     */
    private fun get(url: String) = signed(Rx2AndroidNetworking.get(language(url)))

    /**
     * Replaces every {language} with what LanguageLogic gives for the context; a URL without the
     * placeholder passes unchanged. Example: if the local language is "fr", "x/{language}/y"
     * becomes "x/fr/y".
     */
    private fun language(url: String) = url.replace("{language}", languageLogic.getLocalLanguage(context))

    /**
     * Every public call passes its builder through here before build(), so all requests carry the
     * user agent, the Accept value and the SECURE_HEADERS set, and run on the injected
     * OkHttpClient.
     */
    private fun signed(builder: Rx2AndroidNetworking.RequestBuilder) = builder
        .addHeaders(ApiEndPoints.USER_AGENT_KEY, CPGUtils.generateUserAgent(context))
        .addHeaders(ApiEndPoints.ACCEPT_KEY, ApiEndPoints.ACCEPT_VALUE)
        .addHeaders(ApiEndPoints.SECURE_HEADERS)
        .setOkHttpClient(okHttpClient)

    /**
     * Fetches the account and parses it into UserAccountResponse; nothing is stored here.
     */
    fun getUserAccountApi(): Observable<UserAccountResponse> =
        get(ApiClientEndPointsCommon.getUserAccount(false)).build().getObjectObservable(UserAccountResponse::class.java)

    /**
     * The page to sign goes in the url query parameter on the absolute host plus the auth path.
     */
    fun getAuthUrlApi(url: String): Observable<AuthUrlResponse> =
        get("https://c.movies.example/" + ApiClientEndPointsCommon.ENDPOINT_AUTH_URL)
            .addQueryParameter("url", url)
            .build().getObjectObservable(AuthUrlResponse::class.java)

    /**
     * All of the user's feelings, parsed as a list of Feeling records keyed by show id.
     */
    fun getAllFeelingsApi(): Observable<List<Feeling>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_FEELINGS).build().getObjectListObservable(Feeling::class.java)

    /**
     * The user's favourite cinemas, as id-only records.
     */
    fun getFavoriteCinemasApi(): Observable<List<CinemaFavorite>> =
        get(ApiClientEndPointsCommon.getUserCinemas(false)).build().getObjectListObservable(CinemaFavorite::class.java)

    /**
     * Adds favourites as a PATCH. The ids go as a JSON array, so ["c1","c2"] sends
     * {"cinemas":["c1","c2"]}, and the answer lists the cinemas added.
     */
    fun patchFavoriteCinemasApi(cinemas: List<String>): Observable<List<PatchCinemaFavorite>> =
        signed(Rx2AndroidNetworking.patch(language(ApiClientEndPointsCommon.getUserCinemas(false))))
            .addJSONObjectBody(JSONObject().put("cinemas", JSONArray(cinemas)))
            .build().getObjectListObservable(PatchCinemaFavorite::class.java)

    /**
     * Removes favourites with the same body as the patch, sent on a DELETE. The answer is read as
     * a JSON object of id to result and rebuilt so that each value is true only when it is the
     * boolean true: {"c1": true, "c2": "no"} gives {c1=true, c2=false}. An empty object gives an
     * empty map.
     */
    fun deleteFavoriteCinemasApi(cinemas: List<String>): Observable<Map<String, Boolean>> =
        signed(Rx2AndroidNetworking.delete(language(ApiClientEndPointsCommon.getUserCinemas(false))))
            .addJSONObjectBody(JSONObject().put("cinemas", JSONArray(cinemas)))
            .build().getObjectObservable(Map::class.java)
            .map { deleted -> deleted.entries.associate { it.key.toString() to (it.value == true) } }

    /**
     * Fetches several shows in one call: the ids are joined by commas, so ["a","b"] sends ids=a,b
     * and an empty list sends an empty ids value.
     */
    fun getFeelingByShowApi(showIds: List<String>): Observable<List<FeelingShow>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_FEELING_SHOWS)
            .addQueryParameter("ids", showIds.joinToString(","))
            .build().getObjectListObservable(FeelingShow::class.java)

    /**
     * Posts the feeling for one show, whose id fills {showId}. The body is FeelingParam through
     * Gson, which leaves out null fields by default, so FeelingParam(emotion = "2") sends
     * {"emotion":"2"}. This URL is not passed through language().
     */
    fun setFeelingShowApi(showId: String, feelingParam: FeelingParam): Observable<FeelingParamResponse> =
        signed(Rx2AndroidNetworking.post(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SET_FEELING_SHOW.replace("{showId}", showId)))
            .addJSONObjectBody(JSONObject(Gson().toJson(feelingParam)))
            .build().getObjectObservable(FeelingParamResponse::class.java)

    /**
     * The entries for the MovieToNote list, parsed as records keyed by id.
     */
    fun getMoviesToNoteApi(): Observable<List<MovieToNote>> =
        get(ApiClientEndPointsCommon.getUserMovieNote(false)).build().getObjectListObservable(MovieToNote::class.java)

    /**
     * Posts {"idSpectacle": id}. The answer body is parsed as Any and dropped, and the observable
     * emits the id passed in, so a subscriber knows which entry was ignored.
     */
    fun ignoreMovieToNoteApi(idSpectacle: String): Observable<String> =
        signed(Rx2AndroidNetworking.post(language(ApiClientEndPointsCommon.getUserIgnoreMovie(false))))
            .addJSONObjectBody(JSONObject().put("idSpectacle", idSpectacle))
            .build().getObjectObservable(Any::class.java).map { idSpectacle }

    /**
     * The advantages of the user's cards, from the absolute host plus the advantages path.
     */
    fun getUserAdvantagesApi(): Observable<List<Advantage>> =
        get("https://c.movies.example/" + ApiClientEndPointsCommon.getUserAdvantages()).build().getObjectListObservable(Advantage::class.java)

    /**
     * The catalogue in the language given as a query parameter. This is apart from the {language}
     * path value that get() fills from LanguageLogic.
     */
    fun getShowsApi(language: String): Observable<List<Show>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SHOWS).addQueryParameter("language", language)
            .build().getObjectListObservable(Show::class.java)

    /**
     * The film versions, built the same way as getShowsApi, with the language as a query
     * parameter.
     */
    fun getVersionsApi(language: String): Observable<List<Version>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_VERSIONS).addQueryParameter("language", language)
            .build().getObjectListObservable(Version::class.java)

    /**
     * The showtime tags, with the language as a query parameter.
     */
    fun getTagsApi(language: String): Observable<List<Tag>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_TAGS).addQueryParameter("language", language)
            .build().getObjectListObservable(Tag::class.java)

    /**
     * The content ratings, with the language as a query parameter.
     */
    fun getContentRatingsApi(language: String): Observable<List<ContentRating>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_CONTENT_RATING).addQueryParameter("language", language)
            .build().getObjectListObservable(ContentRating::class.java)

    /**
     * The user's e-tickets as one list, from the absolute host.
     */
    fun getEbilletsApi(): Observable<List<Ebillet>> =
        get("https://c.movies.example/" + ApiEndPoints.ENDPOINT_COMPTE_EBILLET).build().getObjectListObservable(Ebillet::class.java)

    /**
     * One e-ticket: orderRef, the Ebillet id, fills {orderToken}.
     */
    fun getEbilletApi(orderRef: String): Observable<Ebillet> =
        get("https://c.movies.example/" + ApiEndPoints.ENDPOINT_EBILLET.replace("{orderToken}", orderRef))
            .build().getObjectObservable(Ebillet::class.java)

    /**
     * The caller's language fills {language} before get() runs, so language() finds no placeholder
     * left and the caller's value wins over the local one. ebilletId fills {ebilletId}, and the
     * answer's jwt is the signed pass.
     */
    fun getEbilletPayJwtApi(language: String, ebilletId: String): Observable<GooglePayEbillietJWT> =
        get("https://c.movies.example" + ApiEndPoints.ENDPOINT_EBILLET_TO_PAY_JWT.replace("{language}", language).replace("{ebilletId}", ebilletId))
            .build().getObjectObservable(GooglePayEbillietJWT::class.java)

    /**
     * Cancels by order: orderRef and email fill their placeholders in the URL, no body is sent,
     * and the answer is read as a String.
     */
    fun cancelTicketApi(orderRef: String, email: String): Observable<String> =
        signed(Rx2AndroidNetworking.post("https://c.movies.example/" + ApiEndPoints.ENDPOINT_SALESFORCE_CANCEL_EBILLET
            .replace("{orderRef}", orderRef).replace("{email}", email)))
            .build().getObjectObservable(String::class.java)

    /**
     * The user's vouchers, parsed as Voucher records.
     */
    fun getVouchersApi(): Observable<List<Voucher>> =
        get(ApiClientEndPointsCommon.getUserVouchers(false)).build().getObjectListObservable(Voucher::class.java)

    /**
     * The offers, from the fixed "offers" path under the localized API base.
     */
    fun getOffersApi(): Observable<List<Offer>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + "offers").build().getObjectListObservable(Offer::class.java)

    /**
     * The alerts in the language given as a query parameter.
     */
    fun getAlertsApi(language: String): Observable<List<Alert>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_ALERTS).addQueryParameter("language", language)
            .build().getObjectListObservable(Alert::class.java)

    /** The scan of a card, signed; challengeToken answers the backend's last challenge. */
    fun getScanApi(scannedNumber: String, challengeToken: String): Observable<Scan> =
        get(ApiClientEndPointsCommon.getScanEndPoint(false))
            .addQueryParameter("number", scannedNumber)
            .addHeaders(ApiEndPoints.SCAN_SIGNATURE_KEY, CgpKeys.generateScanSignature(scannedNumber))
            .addHeaders(ApiEndPoints.CHALLENGE_RESPONSE_KEY, challengeToken.ifEmpty { null })
            .build().getObjectObservable(Scan::class.java)

    /**
     * Attaches a prepaid card with the token its scan returned. The body {"cardNumber": ...,
     * "token": ...} goes as a PATCH, and the answer is read as a String.
     */
    fun attachPrepaidsApi(language: String, token: String, cardNumber: String): Observable<String> =
        signed(Rx2AndroidNetworking.patch(language(ApiClientEndPointsCommon.patchUserPrepays(false))))
            .addJSONObjectBody(JSONObject().put("cardNumber", cardNumber).put("token", token))
            .build().getObjectObservable(String::class.java)

    /**
     * Sends the six strings in one JSON body, each under its own key (civilityId goes as
     * civility), and reads the answer as a String.
     */
    fun activateLoyalty(civilityId: String, firstName: String, lastName: String, birthDate: String, postalCode: String, cinemaId: String): Observable<String> =
        signed(Rx2AndroidNetworking.post(language(ApiClientEndPointsCommon.getUserActiveLoyality(false))))
            .addJSONObjectBody(JSONObject().put("civility", civilityId).put("firstName", firstName).put("lastName", lastName)
                .put("birthDate", birthDate).put("postalCode", postalCode).put("cinemaId", cinemaId))
            .build().getObjectObservable(String::class.java)
    /**
     * Every cinema, parsed into Cinema records.
     */
    fun getCinemasApi(): Observable<List<Cinema>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_CINEMAS).build().getObjectListObservable(Cinema::class.java)

    /**
     * The shows of one cinema: idCinema fills {idCinema} and the language goes as a query
     * parameter.
     */
    fun getCinemaShowsApi(idCinema: String, language: String): Observable<List<Show>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_CINEMA_SHOWS.replace("{idCinema}", idCinema))
            .addQueryParameter("language", language)
            .build().getObjectListObservable(Show::class.java)

    /** The showtimes of a cinema on a day given as "yyyy-MM-dd". */
    fun getShowTimesApi(idCinema: String, date: String): Observable<List<ShowTime>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SHOW_TIMES.replace("{idCinema}", idCinema).replace("{date}", date))
            .build().getObjectListObservable(ShowTime::class.java)

    /**
     * The cinema's detail: idCinema fills {idCinema} and the answer carries its slides.
     */
    fun getCinemaDetailApi(idCinema: String): Observable<CinemaDetailResponse> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_CINEMA_DETAIL.replace("{idCinema}", idCinema))
            .build().getObjectObservable(CinemaDetailResponse::class.java)

    /** The booking tunnel's page for the signed-in user. */
    fun getTunnelUrlApi(request: CpgTunnelRequest): Observable<CpgTunnelResponse> =
        signed(Rx2AndroidNetworking.post(ApiEndPoints.getLocalizedTunnelUrlLocalized() + ApiEndPoints.ENDPOINT_SALESFORCE_URL_TUNNEL))
            .addJSONObjectBody(JSONObject(Gson().toJson(request)))
            .build().getObjectObservable(CpgTunnelResponse::class.java)

    /**
     * Posts the request through Gson to the click-serve tunnel path, like getTunnelUrlApi. The
     * answer's u is the page to open, and this URL is not passed through language().
     */
    fun getClickServeUrlApi(request: ClickServeRequest): Observable<CpgTunnelResponse> =
        signed(Rx2AndroidNetworking.post(ApiEndPoints.getLocalizedTunnelUrlLocalized() + ApiEndPoints.ENDPOINT_SALESFORCE_URL_TUNNEL_CLICK_SERVE))
            .addJSONObjectBody(JSONObject(Gson().toJson(request)))
            .build().getObjectObservable(CpgTunnelResponse::class.java)
    /**
     * The home's current films, each naming its show by showId, with the language as a query
     * parameter.
     */
    fun getCurrentFilmsApi(language: String): Observable<List<CurrentFilm>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_HOME_CURRENT_FILM).addQueryParameter("language", language)
            .build().getObjectListObservable(CurrentFilm::class.java)

    /**
     * Full search: the query and the language go as the q and language parameters, and one answer
     * groups shows, cinemas and news.
     */
    fun getSearchApi(query: String, language: String): Observable<SearchResponse> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_SEARCH).addQueryParameter("q", query).addQueryParameter("language", language)
            .build().getObjectObservable(SearchResponse::class.java)
    /**
     * Sets the newsletter choice with {"newsletterSubscription": true} or false as a PATCH, and
     * parses the answer as UserAccountResponse.
     */
    fun patchNewslettersApi(subscribe: Boolean): Observable<UserAccountResponse> =
        signed(Rx2AndroidNetworking.patch(language(ApiClientEndPoints.ENDPOINT_PATCH_NEWSLETTERS)))
            .addJSONObjectBody(JSONObject().put("newsletterSubscription", subscribe))
            .build().getObjectObservable(UserAccountResponse::class.java)

    /**
     * Only dateOfBirth from the request is sent, as a PATCH on the same account URL that
     * getUserAccountApi reads.
     */
    fun patchUserAccountApi(request: RequestCommandBlock): Observable<UserAccountResponse> =
        signed(Rx2AndroidNetworking.patch(language(ApiClientEndPointsCommon.getUserAccount(false))))
            .addJSONObjectBody(JSONObject().put("dateOfBirth", request.dateOfBirth))
            .build().getObjectObservable(UserAccountResponse::class.java)

    /**
     * The account's cards, parsed as Card records.
     */
    fun getUserCardsApi(): Observable<List<Card>> =
        get(ApiClientEndPointsCommon.getUserCards(false)).build().getObjectListObservable(Card::class.java)

    /**
     * The prepaid cards attached to the account, parsed as Prepaid records.
     */
    fun getUserPrepaidsApi(): Observable<List<Prepaid>> =
        get(ApiClientEndPointsCommon.getUserPrepays(false)).build().getObjectListObservable(Prepaid::class.java)

    /**
     * The technologies, from the ENDPOINT_GPXP path under the localized API base.
     */
    fun getTechnosApi(): Observable<List<Techno>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_GPXP).build().getObjectListObservable(Techno::class.java)

    /** The showtimes of a technology on a day given as "yyyy-MM-dd". */
    fun getTechnoShowTimesApi(idTechno: String, date: String): Observable<List<ShowTime>> =
        get(ApiEndPoints.getLocalizedAPIURLV1() + ApiEndPoints.ENDPOINT_GPXP_SHOW_TIMES.replace("{idTechno}", idTechno).replace("{date}", date))
            .build().getObjectListObservable(ShowTime::class.java)
}
