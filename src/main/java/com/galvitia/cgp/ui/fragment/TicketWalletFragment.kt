/*
 * Lists the user's e-tickets through a TicketSectionReservationAdapter, with a banner of alerts
 * above them. Tickets arrive in two ways: from TicketViewModel's ebilletsLiveData, and, after a
 * successful cancel event on RxBus, by reading getEbillets again. Either way the adapter is
 * rebuilt from the whole list. With these listeners in place, the view starts the account, offers,
 * vouchers and alert requests. The adapter calls back through FastFoodListener to open
 * click-and-serve pages in a WebViewFragment, or to explain why ordering is unavailable.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.tunnel.Ebillet
import com.galvitia.cgp.data.model.events.OnCancelTicketsEvent
import com.galvitia.cgp.data.model.events.OnGetAlertsEvent
import com.galvitia.cgp.data.remote.ApiEndPoints
import com.galvitia.cgp.databinding.FragmentTicketWalletBinding
import com.galvitia.cgp.ui.adapter.TicketSectionReservationAdapter
import com.galvitia.cgp.utils.listeners.FastFoodListener
import com.galvitia.cgp.utils.rx.RxBus
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.viewmodel.AccountBaseViewModel
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.TicketViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The user's e-tickets, with their click-and-serve, detail and cancel actions.
 */
class TicketWalletFragment : Fragment(), FastFoodListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    private lateinit var mViewModel: TicketViewModel
    private lateinit var binding: FragmentTicketWalletBinding
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that factory is set before onCreateView uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewModel = ViewModelProvider(this, factory)[TicketViewModel::class.java]
        binding = FragmentTicketWalletBinding.inflate(inflater, container, false)
        binding.recyclerViewTickets.layoutManager = LinearLayoutManager(requireContext())
        // Bound to viewLifecycleOwner, so the observer stops with the view and a new one starts
        // with the next view.
        mViewModel.ebilletsLiveData.observe(viewLifecycleOwner) { showTickets(it) }
        RxBus.listen(OnCancelTicketsEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isSuccess }
            .subscribe { showTickets(mViewModel.getEbillets()) }
            .addTo(disposables)
        RxBus.listen(OnGetAlertsEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                binding.textViewWalletAlert.text = event.alerts.mapNotNull { it.message }.joinToString("\n")
                // Visibility follows the number of alerts, not the number of messages.
                binding.textViewWalletAlert.visibility = if (event.alerts.isEmpty()) View.GONE else View.VISIBLE
            }
            .addTo(disposables)
        // These requests start only after the listeners above are registered, so the listeners are
        // in place when answers come back.
        mViewModel.getAccountInfo(AccountBaseViewModel.REFRESH_TICKETS)
        mViewModel.getOffers()
        mViewModel.getVouchersOfConnectedUser()
        mViewModel.fetchAlert(requireContext())
        return binding.root
    }

    private fun showTickets(tickets: List<Ebillet>) {
        // For an empty list the empty message shows, and the adapter is still replaced, so no old
        // tickets remain.
        binding.textViewWalletEmpty.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerViewTickets.adapter = TicketSectionReservationAdapter(requireActivity(), tickets, mViewModel, this)
    }

    override fun openFastFoodCommand(reservationNumber: String?, csUrl: String?) {
        // Without a click-and-serve URL nothing opens; the reservation number is not used here.
        csUrl?.let { openWebView(it) }
    }

    override fun displayAlert(orderRef: String) {
        val modal = CustomDialogFragment()
        modal.arguments = Bundle().apply {
            // The dialog's title and text are passed under these argument keys.
            putString("param-warning-title", getString(R.string.eticket_buy_click_serve_button))
            putString("param-warning", getString(R.string.eticket_click_serve_unavailable, orderRef))
        }
        modal.show(parentFragmentManager, "modal")
    }

    override fun displayCommandList(orderRef: String) {
        // The matching ticket supplies the cinema id; with no match it is null.
        val ebillet = mViewModel.getEbillets().firstOrNull { it.getOrderRef() == orderRef }
        openWebView(ApiEndPoints.getEndPointFastFoodWebView(mViewModel.mLanguageLogic.getLocalLanguage(requireContext()), orderRef, ebillet?.cinemaId))
    }

    private fun openWebView(url: String) {
        // Opened as a connected page, so WebViewFragment signs it when a user token is stored.
        WebViewFragment.newInstance(url, true, getString(R.string.eticket_buy_click_serve_button)).show(parentFragmentManager, WebViewFragment.TAG)
    }

    override fun onDestroyView() {
        // Cleared here, so RxBus events no longer reach the destroyed binding.
        disposables.clear()
        super.onDestroyView()
    }
}
