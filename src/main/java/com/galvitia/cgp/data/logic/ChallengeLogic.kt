package com.galvitia.cgp.data.logic

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvitia.cgp.data.model.db.scan.Challenge
import com.galvitia.cgp.ui.fragment.ChallengeDialogFragment
import javax.inject.Inject

/**
 * Asks the user the backend's challenges, one dialog at a time. Each answer goes back as
 * "<id>:<answer>"; the caller then repeats its request with it.
 */
class ChallengeLogic @Inject constructor() {

    fun showChallenges(challenges: MutableList<Challenge>, activity: Activity, fragmentManager: FragmentManager, challengeInterface: ChallengeInterface) {
        val challenge = challenges.removeFirstOrNull()
        if (challenge == null) {
            challengeInterface.onNoMoreChallenge()
            return
        }
        ChallengeDialogFragment.newInstance(challenge) { answer ->
            challengeInterface.onChallengeResult("${challenge.id}:$answer")
        }.show(fragmentManager, ChallengeDialogFragment.TAG)
    }

    fun showChallenges(challenges: MutableList<Challenge>, fragment: Fragment?, challengeInterface: ChallengeInterface) {
        val activity = fragment?.activity ?: return
        showChallenges(challenges, activity, fragment.childFragmentManager, challengeInterface)
    }
}
