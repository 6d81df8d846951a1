package com.galvitia.cgp.viewmodel

import com.galvitia.cgp.data.local.prefs.PreferencesHelper
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.BaseConnectionLogic
import com.galvitia.cgp.data.logic.IAuthProvider
import com.galvitia.cgp.data.logic.LanguageLogic
import com.galvitia.cgp.data.logic.MarquageEventLogic
import com.galvitia.cgp.data.logic.TicketLogic
import com.galvitia.cgp.data.model.db.Feeling
import com.galvitia.cgp.data.model.db.tunnel.Card
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.repository.DataRepository
import com.galvitia.cgp.utils.rx.SchedulerProvider
import java.util.Date

/**
 * The pages of a signed-in user: account, cards and tickets.
 */
open class ConnectionBaseViewModel(
    schedulerProvider: SchedulerProvider,
    realmDataSource: RealmDataSource,
    preferencesHelper: PreferencesHelper,
    val baseConnectionLogic: BaseConnectionLogic,
    ticketLogic: TicketLogic,
    accountLogic: AccountLogic,
    val marquageEventLogic: MarquageEventLogic,
    dataRepository: DataRepository,
    languageLogic: LanguageLogic,
    val iAuthProvider: IAuthProvider
) : AccountBaseViewModel(schedulerProvider, realmDataSource, preferencesHelper, baseConnectionLogic, ticketLogic, accountLogic, dataRepository, languageLogic) {

    val mLanguageLogic: LanguageLogic = languageLogic

    /** This build signs users in through the Salesforce provider, never Auth0. */
    fun isAuth0Provider(): Boolean = false

    /**
     * The card holder's type, which is also the cards' display order: 1 club, 2 to 4 the pro
     * cards, 5 the cinepasses, 6 bank cards, 7 the account card, 8 the pass, 9 anything else.
     */
    fun getItemTypeIndexOfCard(card: Card): Int = when (card.type) {
        "PATHE FID" -> 1
        "PRO" -> 2
        "IPL" -> 3
        "IPN" -> 4
        "CINEPASS", "CINEPASS_26", "CINEPASS_DUO" -> 5
        "CB" -> 6
        "FID" -> 7
        "PATHE PASS" -> 8
        else -> 9
    }

    /** Click-and-serve can be ordered for a ticket of a cinema that offers it, until the showing starts. */
    fun isDisplayBuyClickAndServe(ebillet: Ebillet): Boolean =
        ebillet.isCSActivated == true && !ebillet.csUrl.isNullOrEmpty() &&
            ebillet.startShowingDateWithTimezone?.after(Date()) == true

    /** The stored feeling of the user about a show, or null. */
    fun getFeelingShowFromDatabase(showId: String): Feeling? = realmDataSource.getFeelingById(showId)
}
