/*
 * Wraps Realm's default instance in short sessions: each query or change runs inside read or
 * write, which open the instance and close it before returning. Saves come in two kinds: upserts
 * with copyToRealmOrUpdate, which keep stored objects absent from the new list, and replacements
 * that first delete every object of the class in the same transaction, so the store then holds
 * exactly the new list. Single-object lookups return the first match or null, and derived lookups
 * such as theaters walk the loaded cinema list in memory.
 */
package com.galvitia.cgp.data.local.realm

import com.galvitia.cgp.data.model.db.Alert
import com.galvitia.cgp.data.model.db.Advantage
import com.galvitia.cgp.data.model.db.Cache
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.ContentRating
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.Recommendation
import com.galvitia.cgp.data.model.db.SalesForceToken
import com.galvitia.cgp.data.model.db.Settings
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.ShowTime
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.model.db.Version
import com.galvitia.cgp.data.model.db.Theater
import com.galvitia.cgp.data.model.db.getMainTheater
import com.galvitia.cgp.data.model.db.scan.ScanInfo
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.Offer
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.db.tunnel.Voucher
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's stored objects, in Realm.
 */
@Singleton
class RealmDataSource @Inject constructor() : RealmHelperInter, RealmHelperCommon {

    /**
     * Opens the default Realm, runs the block and closes the instance in finally, so it is closed
     * even when the block throws; the block's value is returned.
     */
    private fun <T> read(block: (Realm) -> T): T {
        val realm = Realm.getDefaultInstance()
        try {
            return block(realm)
        } finally {
            realm.close()
        }
    }

    /**
     * executeTransaction commits when the block returns and cancels the transaction if it throws,
     * so a failed save leaves the store as it was and the exception reaches the caller.
     */
    private fun write(block: (Realm) -> Unit) = read { realm -> realm.executeTransaction { block(it) } }

    private fun deleteAll(clazz: Class<out RealmModel>) = write { it.delete(clazz) }

    /**
     * Deleting first keeps at most one stored account, so getUserAccount's findFirst returns the
     * last one saved.
     */
    fun saveUserAccount(userAccount: UserAccount) = write {
        it.delete(UserAccount::class.java)
        it.copyToRealmOrUpdate(userAccount)
    }

    /**
     * Null when no account is saved.
     */
    fun getUserAccount(): UserAccount? = read { it.where(UserAccount::class.java).findFirst() }

    fun deleteUserAccount() = deleteAll(UserAccount::class.java)

    fun getAllCinemas(): List<Cinema> = read { it.where(Cinema::class.java).findAll() }

    /**
     * Upsert only: cinemas missing from the list stay stored.
     */
    fun saveCinemas(cinemas: List<Cinema>) = write { realm -> cinemas.forEach { realm.copyToRealmOrUpdate(it) } }

    fun getCinemaBySlug(slug: String): Cinema? = read { it.where(Cinema::class.java).equalTo("slug", slug).findFirst() }

    fun getCinemaById(id: String): Cinema? = read { it.where(Cinema::class.java).equalTo("id", id).findFirst() }

    /** The cinema one of whose theaters has this id. */
    fun getCinemaByTheaterId(theaterId: String): Cinema? =
        getAllCinemas().firstOrNull { cinema -> cinema.theaters?.any { it.id == theaterId } == true }

    fun saveShowTimes(showTimes: List<ShowTime>) = write { realm -> showTimes.forEach { realm.copyToRealmOrUpdate(it) } }

    fun getShowTimeById(refCmd: String): ShowTime? = read { it.where(ShowTime::class.java).equalTo("refCmd", refCmd).findFirst() }

    /** The showtimes of a cinema's theaters on a day ("yyyy-MM-dd"), of one show when showId is given. */
    fun getShowTimesOfCinema(cinema: Cinema, dateShow: String, showId: String? = null): List<ShowTime> = read { realm ->
        val theaters = cinema.theaters?.map { it.id } ?: emptyList()
        // Only the date is matched in the query; theater and show are matched in memory. Example:
        // theaters t1 and t2 with showId null keep every showtime that day in t1 or t2; with
        // showId "s1" only those whose show is "s1".
        realm.where(ShowTime::class.java).equalTo("dateShow", dateShow).findAll()
            .filter { it.theater in theaters && (showId == null || it.show == showId) }
    }

    /** Every stored showtime of a show. */
    fun getShowTimesOfShow(showId: String): List<ShowTime> = read { it.where(ShowTime::class.java).equalTo("show", showId).findAll().toList() }

    fun getShowByIdSync(id: String): Show? = read { it.where(Show::class.java).equalTo("id", id).findFirst() }

    fun deleteAllEbilliets() = deleteAll(Ebillet::class.java)

    fun deleteAllCards() = deleteAll(Card::class.java)

    fun deleteAllOffers() = deleteAll(Offer::class.java)

    fun deleteAllVoucher() = deleteAll(Voucher::class.java)

    fun deleteAllFavoriteCinemas() = deleteAll(CinemaFavorite::class.java)

    fun deleteAllFeelings() = deleteAll(Feeling::class.java)

    fun deleteAllRecommendations() = deleteAll(Recommendation::class.java)

    fun deleteAllMoviesToNote() = deleteAll(MovieToNote::class.java)

    fun deleteAllCache() = deleteAll(Cache::class.java)

    fun saveEbillets(ebillets: List<Ebillet>) = write { realm ->
        realm.delete(Ebillet::class.java)
        ebillets.forEach { realm.copyToRealmOrUpdate(it) }
    }

    /**
     * Adds or updates one ticket and keeps the others, unlike saveEbillets.
     */
    fun saveEbillet(ebillet: Ebillet) = write { it.copyToRealmOrUpdate(ebillet) }

    fun getAllTicket(): List<Ebillet> = read { it.where(Ebillet::class.java).findAll() }

    fun getEbilletById(id: String): Ebillet? = read { it.where(Ebillet::class.java).equalTo("id", id).findFirst() }

    fun getEbilletByIdBillet(idBillet: String): Ebillet? =
        read { it.where(Ebillet::class.java).equalTo("idBillet", idBillet).findFirst() }

    /** The stored ticket, or an error when none is stored under this id. */
    fun getEbilletByIdAsync(id: String): Observable<Ebillet> = Observable.fromCallable {
        getEbilletById(id) ?: throw NoSuchElementException("No stored ticket $id")
    }

    /**
     * Matches the id field, not idBillet; with no match nothing is deleted.
     */
    fun deleteEbilliet(id: String) = write { it.where(Ebillet::class.java).equalTo("id", id).findAll().deleteAllFromRealm() }

    fun saveVouchers(vouchers: List<Voucher>) = write { realm ->
        realm.delete(Voucher::class.java)
        vouchers.forEach { realm.copyToRealmOrUpdate(it) }
    }

    fun getVoucherByNumber(number: String): Voucher? = read { it.where(Voucher::class.java).equalTo("number", number).findFirst() }

    fun saveOffers(offers: List<Offer>) = write { realm ->
        realm.delete(Offer::class.java)
        offers.forEach { realm.copyToRealmOrUpdate(it) }
    }

    /**
     * Part of RealmHelperInter: the first offer of the type, or null.
     */
    override fun getOfferByType(type: String): Offer? = read { it.where(Offer::class.java).equalTo("type", type).findFirst() }

    fun saveAlerts(alerts: List<Alert>) = write { realm ->
        realm.delete(Alert::class.java)
        alerts.forEach { realm.copyToRealmOrUpdate(it) }
    }

    fun getAllAlerts(): List<Alert> = read { it.where(Alert::class.java).findAll() }

    fun getCardByType(type: String): Card? = read { it.where(Card::class.java).equalTo("type", type).findFirst() }

    fun getCardById(id: String): Card? = read { it.where(Card::class.java).equalTo("id", id).findFirst() }

    fun getCardByCardNumber(cardNumber: String): Card? =
        read { it.where(Card::class.java).equalTo("cardNumber", cardNumber).findFirst() }

    /**
     * Prepaid ids are Ints, unlike the String ids used by the other lookups.
     */
    fun getPrepaidById(id: Int): Prepaid? = read { it.where(Prepaid::class.java).equalTo("id", id).findFirst() }

    fun saveScanInfo(scanInfo: ScanInfo) = write { it.copyToRealmOrUpdate(scanInfo) }

    /**
     * Looks the card number up in the id field of ScanInfo.
     */
    fun getScanInfoById(cardNumber: String): ScanInfo? = read { it.where(ScanInfo::class.java).equalTo("id", cardNumber).findFirst() }

    /**
     * Sorted in memory after loading every cinema.
     */
    fun getAllCinemasSortedByName(): List<Cinema> = getAllCinemas().sortedBy { it.name }

    /**
     * Finds the cinema holding the theater, then picks that theater from its list; null when no
     * stored cinema has it.
     */
    fun getTheaterById(id: String): Theater? = getCinemaByTheaterId(id)?.theaters?.firstOrNull { it.id == id }

    fun getTheaterMainByCinemaID(cinemaId: String): Theater? = getCinemaById(cinemaId)?.let { getMainTheater(it) }

    /**
     * The query runs when the getter is read, not at subscription; the stream then emits the one
     * stored token, or completes empty when none is stored.
     */
    override val salesForceToken: Observable<SalesForceToken>
        get() = Observable.fromIterable(read { listOfNotNull(it.where(SalesForceToken::class.java).findFirst()) })

    /**
     * Upsert only, unlike the replacing saves; feelings for other shows stay.
     */
    fun saveFeelings(feelings: List<Feeling>) = write { realm -> feelings.forEach { realm.copyToRealmOrUpdate(it) } }

    fun saveFavoriteCinemas(cinemas: List<CinemaFavorite>) = write { realm -> cinemas.forEach { realm.copyToRealmOrUpdate(it) } }

    /**
     * All ids are deleted in one transaction; ids that are not stored are skipped without error.
     */
    fun deleteFavoriteCinemas(ids: Collection<String>) = write { realm ->
        ids.forEach { realm.where(CinemaFavorite::class.java).equalTo("id", it).findAll().deleteAllFromRealm() }
    }

    /**
     * True once saveFavoriteCinemas has stored the id, until deleteFavoriteCinemas or
     * deleteAllFavoriteCinemas removes it.
     */
    fun isFavoriteCinema(id: String): Boolean = read { it.where(CinemaFavorite::class.java).equalTo("id", id).findFirst() != null }

    /**
     * Replaces the whole list, while deleteMovieToNote removes a single entry.
     */
    fun saveMoviesToNote(movies: List<MovieToNote>) = write { realm ->
        realm.delete(MovieToNote::class.java)
        movies.forEach { realm.copyToRealmOrUpdate(it) }
    }

    fun deleteMovieToNote(id: String) = write { it.where(MovieToNote::class.java).equalTo("id", id).findAll().deleteAllFromRealm() }

    fun getContentRatingById(id: String): ContentRating? = read { it.where(ContentRating::class.java).equalTo("id", id).findFirst() }

    fun getAllVersionsSync(): List<Version> = read { it.where(Version::class.java).findAll() }

    /**
     * Tags and content ratings are upserted, so older entries stay.
     */
    fun saveTags(tags: List<Tag>) = write { realm -> tags.forEach { realm.copyToRealmOrUpdate(it) } }

    fun saveContentRatings(contentRatings: List<ContentRating>) = write { realm -> contentRatings.forEach { realm.copyToRealmOrUpdate(it) } }

    /**
     * Upsert into Realm; PreferencesHelper keeps its own, separate version list.
     */
    fun saveVersions(versions: List<Version>) = write { realm -> versions.forEach { realm.copyToRealmOrUpdate(it) } }

    /**
     * Only the first Settings object is read; null when none is stored.
     */
    fun getSettingsSync(): Settings? = read { it.where(Settings::class.java).findFirst() }

    fun getTagByTag(tag: String): Tag? = read { it.where(Tag::class.java).equalTo("tag", tag).findFirst() }

    /**
     * Upsert only: shows missing from the list stay stored.
     */
    fun saveShows(shows: List<Show>) = write { realm -> shows.forEach { realm.copyToRealmOrUpdate(it) } }

    fun getShowBySlug(slug: String): Show? = read { it.where(Show::class.java).equalTo("slug", slug).findFirst() }

    fun getAllShowsSync(): List<Show> = read { it.where(Show::class.java).findAll() }

    fun getAllFeelings(): List<Feeling> = read { it.where(Feeling::class.java).findAll() }

    fun getFeelingById(showId: String): Feeling? = read { it.where(Feeling::class.java).equalTo("id", showId).findFirst() }

    fun saveAdvantages(advantages: List<Advantage>) = write { realm ->
        realm.delete(Advantage::class.java)
        advantages.forEach { realm.copyToRealmOrUpdate(it) }
    }

    fun getAllAdvantages(): List<Advantage> = read { it.where(Advantage::class.java).findAll() }

    /**
     * Looked up by vistaRecognitionId, not by an id field.
     */
    fun getAdvantageById(vistaRecognitionId: String): Advantage? =
        read { it.where(Advantage::class.java).equalTo("vistaRecognitionId", vistaRecognitionId).findFirst() }

    /**
     * Replaces every stored card, as savePrepaids does for prepaids.
     */
    fun saveCards(cards: List<Card>) = write { realm ->
        realm.delete(Card::class.java)
        cards.forEach { realm.copyToRealmOrUpdate(it) }
    }

    fun savePrepaids(prepaids: List<Prepaid>) = write { realm ->
        realm.delete(Prepaid::class.java)
        prepaids.forEach { realm.copyToRealmOrUpdate(it) }
    }
}
