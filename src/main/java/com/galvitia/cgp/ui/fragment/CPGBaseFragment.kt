package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.ui.activity.MainActivity
import dagger.android.support.AndroidSupportInjection

/**
 * A screen of the app: injected, its layout bound by getBinding, then afterCreate and the
 * screen's marking once the view is made.
 */
abstract class CPGBaseFragment : Fragment() {

    lateinit var mBinding: ViewDataBinding

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewDataBinding

    abstract fun afterCreate()

    abstract fun sendMarking()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = getBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterCreate()
        sendMarking()
    }

    /** Opens the film page of the show, closing the sheet this screen sits in. */
    fun openFilmDetailDialog(idShow: String) {
        val slug = RealmDataSource().getShowByIdSync(idShow)?.slug ?: return
        val activity = requireActivity() as MainActivity
        (parentFragment as? DialogFragment)?.dismiss()
        activity.goToShow(activity.supportFragmentManager, slug, null)
    }

    /** Opens the cinema page of the cinema, closing the sheet this screen sits in. */
    fun openCinemaDetailDialog(idCinema: String) {
        val slug = RealmDataSource().getCinemaById(idCinema)?.slug ?: return
        val activity = requireActivity() as MainActivity
        (parentFragment as? DialogFragment)?.dismiss()
        activity.goToCinemaWithDay(activity.supportFragmentManager, slug, null, false, null)
    }
}
