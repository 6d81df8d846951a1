/*
 * Gives the ticket and wallet screens read access to locally stored tickets, vouchers, cards,
 * offers, prepaid items, theaters and the user account, and starts Rx requests for offers,
 * vouchers, account data and loyalty activation. Every subscription it opens goes into the
 * inherited compositeDisposable. Offer results leave through an RxBus event, while voucher and
 * account results go to inherited handlers. processCardList adds placeholder cards to a card list
 * and sorts it for display. activateLoyalty turns raw form values into the shape the API call
 * takes.
 */
package com.galvitia.cgp.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources

import com.galvitia.cgp.R
import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.local.realm.RealmHelperInter
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.DataLogicInter
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.db.Theater
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.db.tunnel.Offer
import com.galvitia.cgp.data.model.db.tunnel.Prepaid
import com.galvitia.cgp.data.model.db.tunnel.UserAccount
import com.galvitia.cgp.data.model.db.tunnel.Voucher
import com.galvitia.cgp.data.model.events.OnGetCardListEvent
import com.galvitia.cgp.data.remote.ApiHelper
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.SchedulerProvider
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain

import io.reactivex.Observable

/**
 * Open so it can be subclassed. Most constructor arguments only go to ConnectionBaseViewModel,
 * while the logic, API and Realm helpers kept as properties are used directly below.
 */
open class TicketViewModel(
    realmDataSource:RealmDataSource,
    preferencesHelper:PreferencesHelper,
    schedulerProvider:SchedulerProvider,
    baseConnectionLogic: BaseConnectionLogic,
    private val mTicketLogic:TicketLogic,
    private val mAccountLogic:AccountLogic,
    val mMarquageEventLogic: MarquageEventLogic,
    val mApiHelper: ApiHelper,
    val dataLogicInter: DataLogicInter,
    val mRealmHelperInter: RealmHelperInter,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    val userConnectionLogic: UserConnectionLogic,
    iAuthProvider: IAuthProvider
):ConnectionBaseViewModel(
    schedulerProvider,
    realmDataSource,
    preferencesHelper,
    baseConnectionLogic,
    mTicketLogic,
    mAccountLogic,
    mMarquageEventLogic,
    dataRepository,
    languageLogic,
    iAuthProvider
) {

    /**
     * Holds the same object as mMarquageEventLogic under a second name.
     */
    val mMarquage: MarquageEventLogic = mMarquageEventLogic

    /**
     * Alerts are requested in the device's local language. Nothing is returned here, so the
     * repository handles the result.
     */
    fun fetchAlert(context: Context) {
        dataRepository.fetchAlerts(languageLogic.getLocalLanguage(context) )

    }

    fun getTheaterById(id:String): Theater? {
        return realmDataSource.getTheaterById(id)
    }

    fun deleteEbillet(id:String){
        realmDataSource.deleteEbilliet(id)
    }

    fun getEbillets():List<Ebillet>{
        return realmDataSource.getAllTicket()
    }

    fun getOffers(){
        Log.d("walleeeeeeeeeet","3- getOffers")

        // All offers returned by the API go into one Card, and that single-element list is
        // published on RxBus for any subscriber to pick up. Errors are only logged, so subscribers
        // get no event when the call fails.
        compositeDisposable.add(
            dataLogicInter.cardsOffersApi
            .performOnBackOutOnMain(schedulerProvider)
            .subscribe(
                { offers ->
                    Log.d("walleeeeeeeeeet","getOffers ${offers.size}")
                    val cards = arrayListOf(
                        Card(offers = offers)
                    )
                    RxBus.publish(OnGetCardListEvent(cards))
                },
                { throwable ->
                    Log.e("walleeeeeeeeeet","getOffers error")
                    throwable.printStackTrace()
                })
        )
    }

    fun getVouchersOfConnectedUser() {
        // The loaded list goes to the inherited vouchersLoadedHandler on the main thread. A
        // failure is logged and ignored.
        compositeDisposable.add(
            mTicketLogic.vouchersList
            .performOnBackOutOnMain( schedulerProvider)
            .subscribe( vouchersLoadedHandler , { throwable ->
                Log.e("WalletViewModel","getVouchersOfConnectedUser error")
                throwable.printStackTrace()
            })
        )
    }

    fun getAccountInfo(@AccountBaseViewModel.Companion.RefreshType typeRefresh: Int) {
        // typeRefresh is passed to accountInfoHandler, so the same load can drive different kinds
        // of refresh.
        mAccountLogic.loadCGPUser()
            .performOnBackOutOnMain( schedulerProvider)
            .subscribe(
                accountInfoHandler(typeRefresh),
                { throwable ->
                    Log.e("WalletViewModel","getAccountInfo error")
                    throwable.printStackTrace()
                })
            .addTo(compositeDisposable)
    }

    fun getVoucherByNumber(number:String): Voucher? {
        return realmDataSource.getVoucherByNumber(number)
    }

    fun getCardFid(): Card? {
        return realmDataSource.getCardByType("FID")
    }
    fun getOfferPatheClub(): Offer? {
        return mRealmHelperInter.getOfferByType("PATHE FID")
    }
    fun getOfferPathePass(): Offer? {
        return mRealmHelperInter.getOfferByType("PATHE PASS")
    }
    fun getCardByCardNumber(cardNumber:String): Card? {
        return realmDataSource.getCardByCardNumber(cardNumber)
    }

    fun getPrepaidById(id:Int): Prepaid? {
        return realmDataSource.getPrepaidById(id)
    }

    fun getAccount(): UserAccount? {
        return realmDataSource.getUserAccount()
    }

    /**
     * Maps cinema name to id. mutableMapOf keeps insertion order, so keys follow the sorted names.
     * If two cinemas share a name, the later id replaces the earlier one.
     */
    fun getCinemasNamesList(): MutableMap<String,String>{
        val cinemasMap = mutableMapOf<String, String>()

        for(cinema in realmDataSource.getAllCinemasSortedByName()){
            cinemasMap[cinema.name] = cinema.id
        }

        return cinemasMap
    }

    fun getCinemasDepartmentsNamesList(): MutableMap<String,String>{
        val cinemasMap = mutableMapOf<String, String>()

        for(cinema in realmDataSource.getAllCinemasSortedByName()){
            // The key is "department id - name". A cinema with no department gets a key that
            // starts with "null - ".
            cinemasMap["${cinema.department?.id} - ${cinema.name}"] = cinema.id
        }

        return cinemasMap
    }

    fun getCinemaIdByName(cinemaName:String): String {
        // Rebuilds the whole name map on each call. A name that is not found falls back to a fixed
        // id rather than null.
        return getCinemasNamesList()[cinemaName] ?: "55"
    }

    fun activateLoyalty(salutation:String,firstName:String,lastName:String,personBirthDate:String,personMailingPostalCode:String,cinema:String, context: Context): Observable<String> {
        // Only the first entry of the civility dropdown maps to "civ-mm". Any other value,
        // including text that is not in the array, maps to "civ-mr".
        val civilitieId = if (salutation == context.resources.getStringArray(R.array.label_ticket_dropdown_civilite_content)[0]) "civ-mm" else "civ-mr"
        val cinemaId = getCinemaIdByName(cinema)

        // Converts day-first input to ISO order, for example "05/03/1990" becomes "1990-03-05".
        // The returned Observable is cold until the caller subscribes.
        val date = DateUtils.parseString(personBirthDate,"dd/MM/yyyy")

        val formattedDate = DateUtils.formatDate(date,"yyyy-MM-dd")

        return mApiHelper.activateLoyalty(
            civilitieId,firstName,lastName,formattedDate,personMailingPostalCode,cinemaId
        )
    }

    /**
     * A null list passes through as null. A FID placeholder is added when no FID card is present.
     * A CINEPASS placeholder is added only when there is no CINEPASS, CINEPASS_26 or CINEPASS_DUO
     * card and no PRO, IPL or IPN card. For example, [CINEPASS_26] becomes [CINEPASS_26, FID]
     * before sorting. The input list is never changed.
     */
    fun processCardList(cards: List<Card>?): List<Card>? {
        if(cards == null)
            return null

        val cardsListMutable = cards.toMutableList()
        if(cardsListMutable.filter { it.type == "FID" }.isEmpty()){
            cardsListMutable.add(Card("FID"))
        }
        if(
            cardsListMutable.filter { it.type == "CINEPASS" || it.type == "CINEPASS_26" || it.type == "CINEPASS_DUO"
            }.isEmpty()
            && !containsCardProIplIpn(cards)
        ){
            cardsListMutable.add(Card("CINEPASS"))
        }


        // sortedWith is stable, so cards with the same type index keep their relative order.
        return cardsListMutable.sortedWith(
            compareBy(
                { getItemTypeIndexOfCard(it) }
            )
        )
    }

    fun getCreditCardIconType(card: Card, mContext: Context): Drawable? {
        // Matching is exact and case-sensitive. "Maestro", "BLANK" and any unknown or null type
        // all get the skeleton background drawable.
        return when (card.cbTypeCard) {
            "Maestro" -> AppCompatResources.getDrawable(mContext, R.drawable.background_skeleton_poster)
            "e-carte bleue" -> AppCompatResources.getDrawable(mContext, R.drawable.ic_cc_ecarte)
            "Mastercard" -> AppCompatResources.getDrawable(mContext, R.drawable.ic_cc_mc)
            "CB" -> AppCompatResources.getDrawable(mContext,R.drawable.ic_cc_cb)
            "AMEX" -> AppCompatResources.getDrawable(mContext, R.drawable.ic_cc_amex)
            "VISA" -> AppCompatResources.getDrawable(mContext, R.drawable.ic_cc_visa)
            "BLANK" -> AppCompatResources.getDrawable(mContext, R.drawable.background_skeleton_poster)
            else -> AppCompatResources.getDrawable(mContext, R.drawable.background_skeleton_poster)
        }
    }

    private fun containsCardProIplIpn(cards:List<Card>?): Boolean {
        // Returns false for a null list as well as for a list with no PRO, IPL or IPN card.
        val filteredCards = cards?.filter { it.type == "PRO" || it.type == "IPL" || it.type == "IPN" }

        return !filteredCards.isNullOrEmpty()
    }

    fun saveHideScanSuccessBS(dontDisplayScanSuccessBS: Boolean) {
        // Saves the user's choice so that later scans can skip the scan-success bottom sheet.
        preferencesHelper.saveHideScanSuccessBS(dontDisplayScanSuccessBS)
    }

}
