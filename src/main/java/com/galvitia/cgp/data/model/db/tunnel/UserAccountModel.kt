/*
 * Realm models of the signed-in user's account. UserAccount holds the profile, loyalty points,
 * statistics and notification and newsletter choices, with Item entries for preferred cinemas, the
 * newsletter city and subscribed newsletters, and a MovieCategory for the favourite category. A
 * newly built account counts as registered, email-verified and not on its first login until those
 * fields are set.
 */
package com.galvitia.cgp.data.model.db.tunnel

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The signed-in user's account, as stored.
 */
open class UserAccount(
    @PrimaryKey
    var id: String? = null,
    var icu: String = "",
    var salutation: String? = null,
    var lastname: String? = null,
    var firstname: String? = null,
    var name: String = "",
    var fidelityType: String? = null,
    var passType: String? = null,
    var email: String? = null,
    var zipCode: String? = null,
    var city: String? = null,
    var fidTotalPoint: Int? = null,
    var fidRemainingPoint: Int? = null,
    var fidExpirePoint: Int? = null,
    var photoUrl: String? = null,
    var statTopFilmCategory: String? = null,
    var statFavoriteMovieCategory: MovieCategory? = null,
    var statNbEventsSeen: Int? = null,
    var statNbTimeSpent: Int? = null,
    var statNbMoviesRated: Int? = null,
    var backDropFilm: String? = null,
    var cinemaVisited: Int? = null,
    var notificationActivated: Boolean? = null,
    var pushAgendaSorties: Boolean? = null,
    var pushBonsPlansCinemas: Boolean? = null,
    var pushBonsPlansPartenairesCinemas: Boolean? = null,
    var recoPersoFilmsEvts: Boolean? = null,
    var loyaltyLevel: String? = null,
    var newsletterSubscription: Boolean? = null,
    var cinepassSubscription: Boolean? = null,
    var cinepassType: String? = null,
    var personContactId: String? = null,
    var email_SHA256: String? = null,
    var isCollaborator: Boolean = false,
    var dateOfBirth: String? = null,
    var homePhone: String? = null,
    var mobilePhone: String? = null,
    var address: String? = null,
    var country: String? = null,
    var preferredCinemas: RealmList<Item> = RealmList(),
    var cityNewsletter: Item? = null,
    var subscribedNewsletters: RealmList<Item> = RealmList(),
    var pathepassSubscription: Boolean? = null,
    var mailCommunicationPathe: Boolean? = null,
    var pushCommunicationPathe: Boolean? = null,
    var sendPatheNewsletter: Boolean = false,
    var isRegistered: Boolean = true,
    var isEmailVerified: Boolean = true,
    var isFirstLogin: Boolean = false
) : RealmObject()

/**
 * An id and name pair, both optional; the same type serves the cinema entries and the newsletter
 * entries alike.
 */
open class Item(
    var id: String? = null,
    var name: String? = null
) : RealmObject()

/**
 * A film category with the name the account statistics give it.
 */
open class MovieCategory(
    var name: String = ""
) : RealmObject()

/**
 * Wraps a name in the type statFavoriteMovieCategory holds; any string, even an empty one, gives a
 * category, e.g. "Drame" gives MovieCategory(name = "Drame").
 */
fun convertToMovieCategory(name: String): MovieCategory = MovieCategory(name)
