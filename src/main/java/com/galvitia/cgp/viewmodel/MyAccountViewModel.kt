package com.galvitia.cgp.viewmodel

import android.content.Context
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.FeelingParam
import com.galvitia.cgp.data.model.db.FeelingParamResponse
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.RequestCommandBlock
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider
import io.reactivex.Observable

/**
 * The signed-in user's account pages.
 */
class MyAccountViewModel(
    schedulerProvider: SchedulerProvider,
    val userConnectionLogic: UserConnectionLogic,
    languageLogic: LanguageLogic,
    val mMarquageEventLogic: MarquageEventLogic,
    private val apiHelper: ApiHelper,
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    baseConnectionLogic: BaseConnectionLogic,
    ticketLogic: TicketLogic,
    accountLogic: AccountLogic,
    dataRepository: DataRepository,
    iAuthProvider: IAuthProvider
) : ConnectionBaseViewModel(
    schedulerProvider, realmDataSource, preferencesHelper, baseConnectionLogic, ticketLogic, accountLogic,
    mMarquageEventLogic, dataRepository, languageLogic, iAuthProvider
) {

    /** A user is signed in while a connection token is stored. */
    fun isUserConnected(): Boolean = userConnectionLogic.getLocalToken() != null

    /** The filters of the profile's two feeling sections, kept across visits. */
    var indexFilterIntention: Int
        get() = preferencesHelper.getIndexFilterIntention()
        set(value) = preferencesHelper.saveIndexFilterIntention(value)

    var indexFilterEmotion: Int
        get() = preferencesHelper.getIndexFilterEmotion()
        set(value) = preferencesHelper.saveIndexFilterEmotion(value)

    fun getAccount(): UserAccount? = realmDataSource.getUserAccount()

    fun loadAccount(): Observable<UserAccount> = accountLogic.loadCGPUser()

    /** The user's feelings, once the shows they are about are stored. */
    fun getFeelings(context: Context): Observable<List<Feeling>> =
        (if (realmDataSource.getAllShowsSync().isEmpty()) dataRepository.fetchShows(languageLogic.getLocalLanguage(context))
        else Observable.just(emptyList()))
            .flatMap { baseConnectionLogic.getAllFeelingsApi() }

    fun getMoviesToNote(): Observable<List<MovieToNote>> = baseConnectionLogic.getMoviesToNote()

    /** The user's emotion about a film (1 disappointed, 2 liked, 3 loved). */
    fun rateMovie(showId: String, emotion: Int): Observable<FeelingParamResponse> =
        baseConnectionLogic.setFeelingShowApi(showId, FeelingParam(emotion = emotion.toString()))

    /** The user does not want to rate these movies: the backend asks no more for them. */
    fun ignoreMoviesToNote(movies: List<MovieToNote>): Observable<List<String>> =
        Observable.fromIterable(movies.map { it.id }).concatMap { baseConnectionLogic.ignoreMovieToNote(it) }.toList().toObservable()

    /** Subscribes or unsubscribes the newsletter, then reloads the account that holds the choice. */
    fun setNewsletterSubscription(subscribe: Boolean): Observable<UserAccount> =
        apiHelper.patchNewslettersApi(subscribe).flatMap { accountLogic.loadCGPUser() }

    /** Sends the birth date picked on the birthday card, then reloads the account. */
    fun sendBirthday(request: RequestCommandBlock): Observable<UserAccount> =
        apiHelper.patchUserAccountApi(request).flatMap { accountLogic.loadCGPUser() }

    /** A context card the user closed stays closed. */
    fun isContextCardClosed(card: String): Boolean = preferencesHelper.isContextCardClosed(card)

    fun closeContextCard(card: String) = preferencesHelper.saveContextCardClosed(card)

    /** The account's cards, stored as they come. */
    fun fetchCards(): Observable<List<Card>> = apiHelper.getUserCardsApi().doOnNext { realmDataSource.saveCards(it) }

    /** The account's prepaids, stored as they come. */
    fun fetchPrepaids(): Observable<List<Prepaid>> = apiHelper.getUserPrepaidsApi().doOnNext { realmDataSource.savePrepaids(it) }

    /** The advantages stored at the last fetch. */
    fun getUserAdvantageDb(): List<Advantage> = realmDataSource.getAllAdvantages()

    fun fetchUserAdvantages(): Observable<List<Advantage>> =
        baseConnectionLogic.fetchUserAdvantages().doOnNext { realmDataSource.saveAdvantages(it) }

    fun getAdvantageById(vistaRecognitionId: String): Advantage? = realmDataSource.getAdvantageById(vistaRecognitionId)

    fun getCardById(id: String): Card? = realmDataSource.getCardById(id)
}
