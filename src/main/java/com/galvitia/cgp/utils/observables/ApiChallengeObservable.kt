/*
 * Subclasses still implement onNext, and they add onChallenges and onFailure. onError tries to
 * read a network ANError's body as a ChallengesResponse and routes the result to one of those two
 * methods.
 */
package com.galvitia.cgp.utils.observables

import com.androidnetworking.error.ANError
import com.galvitia.cgp.data.model.db.scan.Challenge
import com.galvitia.cgp.data.model.db.scan.ChallengesResponse
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a call the backend may answer with challenges: those go to onChallenges, any other
 * error to onFailure.
 */
abstract class ApiChallengeObservable<T> : Observer<T> {

    abstract fun onChallenges(challengesList: List<Challenge>)

    abstract fun onFailure(t: Throwable)

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        // Only an ANError offers a body. Any other throwable yields null and goes to onFailure.
        val challenges = (e as? ANError)?.errorBody?.let {
            try {
                Gson().fromJson(it, ChallengesResponse::class.java)?.challenges
            } catch (parseError: Exception) {
                null
            }
        }
        // An empty challenges list is also treated as a plain failure.
        if (challenges.isNullOrEmpty()) onFailure(e) else onChallenges(challenges)
    }
}
