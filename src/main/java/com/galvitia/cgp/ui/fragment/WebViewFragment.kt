/*
 * Opens a site page in a full-screen dialog. A relative path is resolved against the site root.
 * For a connected page, the URL is exchanged for a signed one from AccountLogic before loading.
 * load reads the arguments each time it runs, so the retry in the error toast simply runs it
 * again. The signing is an Rx subscription kept in disposables, which onDestroyView clears, so a
 * late answer never loads into a discarded view.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.galvitia.cgp.R
import com.galvitia.cgp.data.logic.AccountLogic
import com.galvitia.cgp.data.logic.UserConnectionLogic
import com.galvitia.cgp.databinding.FragmentWebViewBinding
import com.galvitia.cgp.utils.ToastUtils
import com.galvitia.cgp.utils.rx.addTo
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * A page of the site in a full-screen dialog. A connected page is first signed for the user
 * (AccountLogic.makeConnectedUrl), and loads unsigned when no user is signed in; when the signing
 * fails, the web-view error offers to try again.
 */
class WebViewFragment : DialogFragment() {

    @Inject
    lateinit var accountLogic: AccountLogic

    @Inject
    lateinit var userConnectionLogic: UserConnectionLogic

    private lateinit var binding: FragmentWebViewBinding
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that both logic fields are set before load uses
        // them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        binding.textViewWebViewTitle.text = requireArguments().getString(ARG_TITLE)
        binding.imageViewWebViewClose.setOnClickListener { dismiss() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        load()
        return binding.root
    }

    private fun load() {
        val path = requireArguments().getString(ARG_URL) ?: ""
        // Any URL starting with "http", https included, is kept as it is. A path such as
        // "/films/x" becomes SITE plus "films/x"; the leading slash is dropped because SITE
        // already ends with one.
        val url = if (path.startsWith("http")) path else SITE + path.removePrefix("/")
        // Loaded unsigned when the page is not marked connected or no token is stored locally.
        if (!requireArguments().getBoolean(ARG_CONNECTED) || userConnectionLogic.getLocalToken() == null) {
            binding.webView.loadUrl(url)
            return
        }
        // Signing is asynchronous, and the web view loads nothing until it answers.
        accountLogic.makeConnectedUrl(url)
            .subscribe({ binding.webView.loadUrl(it) }, {
                // Retry calls load again, which signs the URL anew.
                ToastUtils.showToastWebViewError(
                    requireArguments().getString(ARG_TITLE), getString(R.string.web_view_error), layoutInflater,
                    requireContext(), null, getString(R.string.web_view_retry), { load() }, getString(R.string.web_view_close)
                )
            })
            .addTo(disposables)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "WebViewFragment"
        private const val SITE = "https://www.movies.example/"
        private const val ARG_URL = "url"
        private const val ARG_CONNECTED = "connected"
        private const val ARG_TITLE = "title"

        /** A page by its URL, or by its path on the site; a connected page is signed for the user first. */
        fun newInstance(url: String, connected: Boolean, title: String?) = WebViewFragment().apply {
            // Arguments are restored with the fragment, so the page reloads correctly after
            // recreation.
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_CONNECTED, connected)
                putString(ARG_TITLE, title)
            }
        }
    }
}
