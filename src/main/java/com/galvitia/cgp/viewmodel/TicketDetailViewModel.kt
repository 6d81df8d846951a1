/*
 * Serves a ticket detail screen, mostly by forwarding lookups for tickets, cinemas, theaters,
 * ratings, tags and cards to the local Realm source. Network access for tickets and pay JWTs goes
 * through TicketLogic. Cancellation is the only method with its own logic. It subscribes in the
 * background, observes on main and reports through RxBus as an OnCancelTicketsEvent holding a
 * success flag and an error message.
 */
package com.galvitia.cgp.viewmodel

import androidx.lifecycle.LiveData

import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.BaseCommonLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.ContentRating
import com.galvitia.cgp.data.model.db.GooglePayEbillietJWT
import com.galvitia.cgp.data.model.db.Tag
import com.galvitia.cgp.data.model.db.Theater
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.OnCancelTicketsEvent
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.Resource
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain

import com.androidnetworking.error.ANError

import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException

import org.json.JSONObject

class TicketDetailViewModel(val realmDataSource: RealmDataSource, schedulerProvider: SchedulerProvider, val baseConnectionLogic: BaseConnectionLogic, val mMarquageEventLogic: MarquageEventLogic, val baseCommonLogic: BaseCommonLogic, val mTicketLogic: TicketLogic, val dataRepository: DataRepository, val languageLogic: LanguageLogic): CPGBaseViewModel(schedulerProvider) {

    fun getContentRatingById(idContentRating: String): ContentRating? {
        return realmDataSource.getContentRatingById(idContentRating)
    }

    fun getContentRatingDrawableId(idContentRating: String): Int? {
        return baseCommonLogic.getDrawableIdByContentRatingId(idContentRating)
    }

    /**
     * Returns the LiveData from ticket logic unchanged, so the caller must observe it.
     */
    fun getEbilletPayJWT(language: String, ebilletId: String): LiveData<Resource<GooglePayEbillietJWT>?> {
        return mTicketLogic.getTicketPayJWT(language, ebilletId)
    }

    /**
     * Network-backed lookup. getTicketDataOff has the same signature but reads the local store, so
     * callers can switch between them.
     */
    fun getTicketData(cmdId: String): Observable<Ebillet> {
        return mTicketLogic.getTicketById(cmdId)
    }

    fun getTicketDataOff(cmdId: String): Observable<Ebillet> {
        return realmDataSource.getEbilletByIdAsync(cmdId)
    }

    fun getTicketDatabase(ticketId: String): Ebillet? {
        return realmDataSource.getEbilletById(ticketId)
    }

    fun getTicketDatabaseById(ticketId: String): Ebillet? {
        return realmDataSource.getEbilletByIdBillet(ticketId)
    }

    /**
     * Returns -1 when no cinema matches the id. When one matches, its distance is returned as is
     * and may be null. For example, an unknown id gives -1.
     */
    fun getCinemaDistance(id: String): Int? {
        val cinemaById = realmDataSource.getCinemaById(id)
        cinemaById?.let {
            return cinemaById.distance
        }
        return -1
    }

    fun deleteEbillet(id: String) {
        // Removes only the local copy; nothing is sent to the server.
        realmDataSource.deleteEbilliet(id)
    }

    fun getTheaterByCinemaId(id: String): Theater? {
        return realmDataSource.getTheaterMainByCinemaID(id)
    }

    fun getTheaterById(id: String): Theater? {
        return realmDataSource.getTheaterById(id)
    }

    fun getCinemaByTheaterId(id: String): Cinema? {
        return realmDataSource.getCinemaByTheaterId(id)
    }

    //region cancelTicket
    fun cancelTicket(orderRef: String, email: String) {
        // Adding the subscription to compositeDisposable cancels the request when the view model
        // is cleared.
        compositeDisposable.add(
            mTicketLogic.cancelTicket("", orderRef, email)
                .performOnBackOutOnMain(schedulerProvider)
                .subscribe({ RxBus.publish(OnCancelTicketsEvent(true, "")) }) { throwable: Throwable ->
                    var error = ""
                    // Only a CompositeException whose first inner error is an ANError produces a
                    // message. That message comes from the error_description field of the error's
                    // JSON body. Any other failure, or a body that is not JSON with that field,
                    // publishes an empty message.
                    if (throwable is CompositeException) {
                        // The size check prevents an index error on an empty composite.
                        if (throwable.exceptions.size > 0 && throwable.exceptions[0] is ANError) {
                            val anError = throwable.exceptions[0] as ANError
                            error = runCatching { JSONObject(anError.errorBody)
                                .getString("error_description") }.getOrDefault("")
                        }
                    }
                    // Success publishes true with an empty message, so the message is only
                    // meaningful when the flag is false.
                    RxBus.publish(OnCancelTicketsEvent(false, error))
                    throwable.printStackTrace()
                    // Logging happens after publishing, so listeners get the failure event even if
                    // logging fails.
                    BrcLog.e("cancelTicket", "cancelTicket error: " + throwable.message)
                }
        )
    }
    //endregion cancelTicket

    fun getTagByTag(id: String): Tag? {
        return realmDataSource.getTagByTag(id)
    }

    fun getCardByCardId(cardId: String): Card? {
       // Looks up by card id; getCardByCardNumber below looks up by the card's number instead.
       return realmDataSource.getCardById(cardId)
    }

    fun getCardByCardNumber(cardNumber: String): Card? {
        return realmDataSource.getCardByCardNumber(cardNumber)
    }

}
