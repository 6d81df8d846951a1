/*
 * Builds and binds a RecyclerView row that holds an account menu. When ConstantCommon.isNL() or
 * isFR() is true the menu container is shown, and under isFR() the friends and history entries are
 * also hidden. The companion factory inflates the binding, and bind() must then be called to apply
 * visibility and attach tap listeners. Each tap builds a URL from the view model's local-language
 * prefix plus a string-resource path and shows it in a WebViewFragment dialog.
 */
package com.galvitia.cgp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.R
import com.galvitia.cgp.databinding.ViewAccBinding
import com.galvitia.cgp.ui.activity.MainActivity
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.ConstantCommon
import com.galvitia.cgp.viewmodel.MyAccountViewModel

/**
 * The context must be a MainActivity, because openWebView casts it to reach its
 * supportFragmentManager; any other context type fails with ClassCastException when a row is
 * tapped.
 */
class AccViewHolder(
    var binding: ViewAccBinding,
    var context: Context,
    private val myAccountViewModel: MyAccountViewModel
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.myAccountLayout.apply {
            containerMonCompte.visibility =
                if (ConstantCommon.isNL() || ConstantCommon.isFR()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // These four views sit inside the menu layout. When neither region check is true the
            // container is GONE, so they stay hidden whatever their own visibility is.
            if (ConstantCommon.isFR()) {
                frameFriends.visibility = View.GONE
                textFriend.visibility = View.GONE
                frameHistory.visibility = View.GONE
                textHistory.visibility = View.GONE
            }
        }
        setupClickListeners()
    }

    private fun openWebView(request: String) {
        // The final address is the language prefix from languageLogic joined directly to the
        // resource path, with no separator added, so each path resource must carry its own leading
        // part.
        val url = myAccountViewModel.languageLogic.getLocalLanguage(context) + request
        BrcLog.d("AccViewHolder", "openWebView url = $url")
        val title = context.getString(R.string.label_ticket_card_my_account)
        val showMyAccountPopup = WebViewFragment.newInstance(url, true, title)
        // The dialog is attached to the activity's fragment manager under WebViewFragment.TAG, so
        // it outlives this holder being recycled.
        showMyAccountPopup.show((context as MainActivity).supportFragmentManager, WebViewFragment.TAG)
    }

    private fun setupClickListeners() {
        binding.myAccountLayout.apply {
            frameMyCinema.setOnClickListener {
                openWebView(context.getString(R.string.url_mon_compte_cimenas))
            }
            frameHistory.setOnClickListener {
                openWebView(context.getString(R.string.url_mon_compte_history))
            }
            frameFriends.setOnClickListener { }
        }
    }

    companion object {
        fun getInstance(
            parent: ViewGroup, context: Context,
            myAccountViewModel: MyAccountViewModel
        ): AccViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = ViewAccBinding.inflate(LayoutInflater.from(context), parent, false)
            return AccViewHolder(binding, context, myAccountViewModel)
        }
    }
}
