/*
 * Shows a booking page in a full-screen dialog without a title. Its web view runs JavaScript and
 * keeps navigation inside itself. The companion flag isLaunchedWebview is set in onCreate and
 * cleared in onDismiss, so other code can check whether such a dialog is open.
 */
package com.galvitia.cgp.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.galvitia.cgp.databinding.FragmentTunnelBuyTicketBinding

/** The booking tunnel's page in a full-screen web view; one at a time. */
class TunnelBuyTicketFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Also runs when the dialog is recreated, so the flag stays true for as long as an
        // instance lives.
        isLaunchedWebview = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTunnelBuyTicketBinding.inflate(inflater, container, false)
        binding.imageViewTunnelClose.setOnClickListener { dismiss() }
        binding.webViewTunnel.settings.javaScriptEnabled = true
        // With a WebViewClient set, links load inside this view instead of being handed to another
        // app.
        binding.webViewTunnel.webViewClient = WebViewClient()
        binding.webViewTunnel.loadUrl(requireArguments().getString(ARG_URL, ""))
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal, whether by the close button or otherwise, clears the flag.
        isLaunchedWebview = false
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_URL = "url"

        /** True while a tunnel page is open. */
        var isLaunchedWebview = false

        fun newInstance(url: String) = TunnelBuyTicketFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
