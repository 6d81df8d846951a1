/*
 * Shows the challenge's label and, when the button is pressed, closes and passes the typed answer
 * to the callback given to newInstance.
 */
package com.galvitia.cgp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.galvitia.cgp.data.model.db.scan.Challenge
import com.galvitia.cgp.databinding.DialogChallengeBinding

/**
 * Asks one challenge of the backend and hands the answer on.
 */
class ChallengeDialogFragment : DialogFragment() {

    /**
     * Set by newInstance; while it is null, a pressed button only closes the dialog.
     */
    private var onAnswer: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogChallengeBinding.inflate(inflater, container, false)
        binding.textViewChallengeLabel.text = requireArguments().getString(ARG_LABEL)
        binding.buttonChallenge.setOnClickListener {
            dismiss()
            // Runs after dismiss; whitespace around the answer is trimmed, so " 42 " gives "42".
            onAnswer?.invoke(binding.editTextChallengeAnswer.text.toString().trim())
        }
        return binding.root
    }

    /** The dialog takes the screen's width, so its fields and button are not squeezed. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        const val TAG = "ChallengeDialogFragment"
        private const val ARG_LABEL = "label"

        fun newInstance(challenge: Challenge, onAnswer: (String) -> Unit) = ChallengeDialogFragment().apply {
            // Only the label goes into the arguments; the callback is kept on the instance.
            arguments = Bundle().apply { putString(ARG_LABEL, challenge.label) }
            this.onAnswer = onAnswer
        }
    }
}
