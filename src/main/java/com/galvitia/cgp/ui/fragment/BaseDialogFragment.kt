/*
 * Sets up the lifecycle shared by the app's dialogs. Injection and the host activity come on
 * attach, the subclass's binding becomes the view, and the subclass hook runs after the view is
 * created.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** A full-screen dialog of the app: injected, its layout bound by getBinding, then afterCreate. */
abstract class BaseDialogFragment : DialogFragment() {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mBinding: ViewDataBinding
    lateinit var mActivity: FragmentActivity

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewDataBinding

    abstract fun afterCreate()

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so factory is set before any later lifecycle step
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = getBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView, so mBinding is already set when the subclass
        // code runs.
        afterCreate()
    }

    /** Opens a page in the app's web view; a connected page is signed for the user first. */
    fun openWebView(url: String, title: String, connected: Boolean, requestCode: Int) {
        // The dialog is shown through the parent fragment manager, tagged with
        // WebViewFragment.TAG.
        WebViewFragment.newInstance(url, connected, title).show(parentFragmentManager, WebViewFragment.TAG)
    }
}
