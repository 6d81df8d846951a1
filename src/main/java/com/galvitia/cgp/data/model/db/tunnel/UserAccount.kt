/*
 * Builds a UserAccount from a UserAccountResponse, mostly by copying fields one to one. The nested
 * collections are rebuilt as Realm types first: preferred cinemas and newsletters each become a
 * RealmList of Item, and the city newsletter becomes a single Item. Each Item is a new object
 * holding only the source element's id and name. The finished lists and Item are then passed into
 * the constructor along with the copied fields.
 */
package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmList

fun UserAccountResponse.userAccountResponseToUserAccount(): UserAccount {

    // A null or empty preferredCinemas leaves this list empty rather than null. For example, a
    // response with two preferred cinemas gives a two-element RealmList, and a null one gives an
    // empty list.
    val prefered = RealmList<Item>()
    if (this.preferredCinemas?.isNotEmpty() == true) {
        // The !! relies on the null-and-empty check just above; elements are added in the
        // response's order.
        for (item in this.preferredCinemas!!) {
            prefered.add(Item(id = item.id, name = item.name))
        }
    }

    // The same rule holds here: null or empty newsletters produce an empty RealmList, never null.
    var subscribedNewsletters = RealmList<Item>()
    if (this.newsletters?.isNotEmpty() == true) {
        for (item in this.newsletters!!) {
            subscribedNewsletters.add(Item(id = item.id, name = item.name))
        }
    }

    // When the response has no city newsletter, this default-constructed Item is kept, so the
    // account's cityNewsletter is never null.
    var cityNewsletter = Item()
    if (this.cityNewsletter != null) {
        cityNewsletter = Item(id = this.cityNewsletter!!.id, name = this.cityNewsletter!!.name)
    }

    // Missing strings become empty, and missing flags default as follows: registered and
    // emailVerified to true, sendNewsletter, isCollaborator and isFirstLogin to false. The favorite
    // movie category is converted only when present.
    return UserAccount(
        id = this.id,
        icu = this.icu ?: "",
        salutation = this.salutation,
        lastname = this.lastname,
        firstname = this.firstname,
        name = this.name ?: "",
        fidelityType = this.fidelityType,
        passType = this.passType,
        email = this.email,
        zipCode = this.zipCode,
        city = this.city,
        fidTotalPoint = this.fidTotalPoint,
        fidRemainingPoint = this.fidRemainingPoint,
        fidExpirePoint = this.fidExpirePoint,
        photoUrl = this.photoUrl,
        statTopFilmCategory = this.statTopFilmCategory,
        statFavoriteMovieCategory = if (this.statFavoriteMovieCategory != null) convertToMovieCategory(
            this.statFavoriteMovieCategory!!
        ) else null,
        statNbEventsSeen = this.statNbEventsSeen,
        statNbTimeSpent = this.statNbTimeSpent,
        statNbMoviesRated = this.statNbMoviesRated,
        backDropFilm = this.backDropFilm,
        cinemaVisited = this.cinemaVisited,
        notificationActivated = this.notificationActivated,
        pushAgendaSorties = this.pushAgendaSorties,
        pushBonsPlansCinemas = this.pushBonsPlansCinemas,
        pushBonsPlansPartenairesCinemas = this.pushBonsPlansPartenairesCinemas,
        recoPersoFilmsEvts = this.recoPersoFilmsEvts,
        loyaltyLevel = this.loyaltyLevel,
        newsletterSubscription = this.newsletterSubscription,
        cinepassSubscription = this.cinepassSubscription,
        cinepassType = this.cinepassType,
        personContactId = this.personContactId,
        email_SHA256 = this.email_SHA256,
        isCollaborator = this.isCollaborator ?: false,
        dateOfBirth = this.dateOfBirth,
        homePhone = this.homePhone,
        mobilePhone = this.mobilePhone,
        address = this.address,
        country = this.country,
        preferredCinemas = prefered,
        cityNewsletter = cityNewsletter,
        subscribedNewsletters = subscribedNewsletters,
        pathepassSubscription = this.pathepassSubscription,
        mailCommunicationPathe = this.mailCommunicationPathe,
        pushCommunicationPathe = this.pushCommunicationPathe,
        sendPatheNewsletter = this.sendNewsletter ?: false,
        isRegistered = this.registered ?: true,
        isEmailVerified = this.emailVerified ?: true,
        isFirstLogin = this.isFirstLogin ?: false
    )
}
