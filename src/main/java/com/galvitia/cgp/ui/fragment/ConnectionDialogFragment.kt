/*
 * Sends the typed email and password through UserConnectionLogic.loginInter and learns the outcome
 * from OnConnectionTokenFetched on RxBus, not from a return value. A refused login shows
 * connection_error. An accepted one loads the account through AccountLogic.loadCGPUser, and only
 * on its success does bookOrClose close the dialog, or first open the booking tunnel of the given
 * showtime. Every subscription is held in disposables and cleared in onDestroyView.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.data.model.ConnectionRequest
import com.galvitia.cgp.data.model.events.OnConnectionTokenFetched
import com.galvitia.cgp.databinding.DialogConnectionBinding
import com.galvitia.cgp.R
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TunnelViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Signs the user in with email and password. It closes once the token is stored and the account
 * loaded, and says so when the login is refused. Opened from a showtime, it then goes on to that
 * showtime's booking tunnel.
 */
class ConnectionDialogFragment : DialogFragment() {

    @Inject
    lateinit var userConnectionLogic: UserConnectionLogic

    @Inject
    lateinit var accountLogic: AccountLogic

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var binding: DialogConnectionBinding
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        // Injection comes first so the three lateinit fields are set before any view code runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogConnectionBinding.inflate(inflater, container, false)
        binding.buttonConnection.setOnClickListener { login() }
        // Subscribed with the view, so a login outcome is handled only while the view exists.
        RxBus.listen(OnConnectionTokenFetched::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onConnection(it.isConnected) }
            .addTo(disposables)
        return binding.root
    }

    /** The dialog takes the screen's width, so its fields and button are not squeezed. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun login() {
        // Clears an old error and shows progress; the progress is hidden again only on the failure
        // paths, since success closes the dialog.
        binding.textViewConnectionError.visibility = View.GONE
        binding.progressBarConnection.visibility = View.VISIBLE
        // The email is trimmed; the password is sent as typed.
        val request = ConnectionRequest(
            login = binding.editTextConnectionEmail.text.toString().trim(),
            password = binding.editTextConnectionPassword.text.toString()
        )
        userConnectionLogic.loginInter(request, requireActivity(), childFragmentManager)
    }

    private fun onConnection(connected: Boolean) {
        if (!connected) {
            binding.progressBarConnection.visibility = View.GONE
            binding.textViewConnectionError.setText(R.string.connection_error)
            binding.textViewConnectionError.visibility = View.VISIBLE
            return
        }
        accountLogic.loadCGPUser()
            .subscribe({ bookOrClose() }, {
                binding.progressBarConnection.visibility = View.GONE
                binding.textViewConnectionError.text = it.message
                binding.textViewConnectionError.visibility = View.VISIBLE
            })
            .addTo(disposables)
    }

    private fun bookOrClose() {
        // Dialogs from newInstanceType carry no showtime reference, so they read as empty here and
        // simply close.
        val showTimeRef = arguments?.getString(ARG_SHOWTIME_REF).orEmpty()
        // Allowing state loss lets the dialog close even when the outcome arrives after the state
        // was saved.
        if (showTimeRef.isEmpty()) return dismissAllowingStateLoss()
        // Built only when a showtime was given, and scoped to this dialog.
        val tunnelViewModel = ViewModelProvider(this, factory)[TunnelViewModel::class.java]
        tunnelViewModel.getTunnelResponse(showTimeRef, "").performOnBackOutOnMain(tunnelViewModel.schedulerProvider)
            .subscribe({
                // Opened on the parent's manager so the tunnel stays once this dialog is dismissed
                // on the next line.
                TunnelBuyTicketFragment.newInstance(it.u).show(parentFragmentManager, "TunnelWebView")
                dismissAllowingStateLoss()
            }, {
                // On failure the error is passed to handleANErrors and the dialog still closes.
                CPGUtils.handleANErrors(context, it, "getTunnelUrl", false)
                dismissAllowingStateLoss()
            })
            .addTo(disposables)
    }

    override fun onDestroyView() {
        // Clearing disposes the bus subscription and any login or tunnel request still running, so
        // none calls back into a dead binding.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val ARG_SHOWTIME_REF = "showtime_ref"
        const val ARG_TYPE = "type"

        /** For a signed-out user about to book the showtime of this reference ("" for none). */
        fun newInstance(showTimeRef: String) = ConnectionDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_SHOWTIME_REF, showTimeRef) }
        }

        /** For a signed-out user who opened a page of this type that needs an account. */
        fun newInstanceType(type: String) = ConnectionDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_TYPE, type) }
        }
    }
}
