package com.galvitia.cgp.data.local.realm

import com.galvitia.cgp.data.model.db.Cache
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.CinemaFavorite
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.MovieToNote
import com.galvitia.cgp.data.model.db.Recommendation
import com.galvitia.cgp.data.model.db.SalesForceToken
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.Offer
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

    private fun <T> read(block: (Realm) -> T): T {
        val realm = Realm.getDefaultInstance()
        try {
            return block(realm)
        } finally {
            realm.close()
        }
    }

    private fun write(block: (Realm) -> Unit) = read { realm -> realm.executeTransaction { block(it) } }

    private fun deleteAll(clazz: Class<out RealmModel>) = write { it.delete(clazz) }

    fun saveUserAccount(userAccount: UserAccount) = write {
        it.delete(UserAccount::class.java)
        it.copyToRealmOrUpdate(userAccount)
    }

    fun getUserAccount(): UserAccount? = read { it.where(UserAccount::class.java).findFirst() }

    fun deleteUserAccount() = deleteAll(UserAccount::class.java)

    fun getAllCinemas(): List<Cinema> = read { it.where(Cinema::class.java).findAll() }

    fun deleteAllEbilliets() = deleteAll(Ebillet::class.java)

    fun deleteAllCards() = deleteAll(Card::class.java)

    fun deleteAllOffers() = deleteAll(Offer::class.java)

    fun deleteAllVoucher() = deleteAll(Voucher::class.java)

    fun deleteAllFavoriteCinemas() = deleteAll(CinemaFavorite::class.java)

    fun deleteAllFeelings() = deleteAll(Feeling::class.java)

    fun getAllRecommendations(): List<Recommendation> = read { it.where(Recommendation::class.java).findAll() }

    fun deleteAllMoviesToNote() = deleteAll(MovieToNote::class.java)

    fun deleteAllCache() = deleteAll(Cache::class.java)

    override val salesForceToken: Observable<SalesForceToken>
        get() = Observable.fromIterable(read { listOfNotNull(it.where(SalesForceToken::class.java).findFirst()) })
}
