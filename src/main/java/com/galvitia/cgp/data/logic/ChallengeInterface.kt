package com.galvitia.cgp.data.logic

/**
 * Answers of the challenge dialog: each answer, then the end of the questions.
 */
interface ChallengeInterface {
    fun onChallengeResult(result: String)

    fun onNoMoreChallenge()
}
