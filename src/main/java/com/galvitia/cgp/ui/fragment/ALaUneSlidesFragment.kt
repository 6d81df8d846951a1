/*
 * Shows a full-screen dialog listing one cinema's featured slides. newInstance puts the cinema id
 * and favourite flag into the arguments, and afterCreate reads them back. afterCreate then loads
 * the cinema, sends tracking events, and fetches the cinema detail off the main thread, filling
 * the RecyclerView with its slides when the fetch succeeds. Slide taps come back through
 * openSlideALaUne, which opens some links in an in-app web view and others in an external viewer.
 * The lateinit fields are set only in afterCreate, so other members that use them must not run
 * before it.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.Slide
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.FragmentALaUneSlidesBinding
import com.galvitia.cgp.ui.adapter.CinemaALauneAdapter
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.listeners.OpenSlideALaUne
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.ui.listeners.LoaderController
import com.galvitia.cgp.viewmodel.CinemaDetailViewModel
import com.galvitia.cgp.viewmodel.TariffListViewModel

class ALaUneSlidesFragment: BaseDialogFragment(), LoaderController {

    private lateinit var binding: FragmentALaUneSlidesBinding
    private lateinit var mDetailViewModel: CinemaDetailViewModel
    private lateinit var tariffListViewModel: TariffListViewModel
    private lateinit var mRecyclerView: RecyclerView
    var cinema: Cinema? = null

    /**
     * Stays empty if the fragment has no arguments, and that empty id is then passed to both the
     * load and the fetch.
     */
    private var cinemaId: String = ""
    private var isFavoriteCinema = false

    companion object{
        val TAG: String = ALaUneSlidesFragment::class.java.simpleName
        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         * @return A new instance of fragment ALaUneSlidesFragment.
         */
        fun newInstance(cinemaId: String,isFavoriteCinema: Boolean): ALaUneSlidesFragment =
            ALaUneSlidesFragment().apply {
                // These keys must match the ones read back in afterCreate, or the defaults ("" and
                // false) are used.
                arguments = Bundle().apply {
                    putString("param-id_cinema", cinemaId)
                    putBoolean("param-id_cinema_is_favorite", isFavoriteCinema)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when it builds the dialog, so the full-screen theme has
        // to be set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewDataBinding {
        return FragmentALaUneSlidesBinding.inflate(inflater, container, false)
    }

    override fun afterCreate() {
        // mBinding holds what getBinding returned, which is always a FragmentALaUneSlidesBinding,
        // so this cast holds.
        binding = mBinding as FragmentALaUneSlidesBinding

        mDetailViewModel = ViewModelProvider(this, factory).get(CinemaDetailViewModel::class.java)
        tariffListViewModel = ViewModelProvider(this, factory).get(TariffListViewModel::class.java)
        tariffListViewModel.setParentFragment(this)
        mRecyclerView = binding.recylerviewALaUneSlides

        binding.imageviewCloseALaUneSlides.setOnClickListener {
            // This variant still closes the dialog after the host's state has been saved, instead
            // of throwing.
            dismissAllowingStateLoss()
        }

        // get arguments
        arguments?.let {
            cinemaId = it.getString("param-id_cinema", "")
            isFavoriteCinema = it.getBoolean("param-id_cinema_is_favorite", false)
        }
        // load cinema object
        cinema = mDetailViewModel.loadCinema(cinemaId)

        // When no cinema is found for the id, the title and the Airship event are skipped. The
        // Firebase screen view below is still sent, with a null name and id.
        cinema?.let {
            binding.textviewCinemaName.text = context?.getString(R.string.a_la_une_fragment_title, it.name)
            sendMarquage()
        }

        sendTrackingScreenViewToFirebase()

        // The subscription is added to the view model's compositeDisposable so it is disposed
        // along with it. On error the failure is only logged, and the list stays empty.
        mDetailViewModel.getCinemaDetailApi(cinemaId, requireContext()).performOnBackOutOnMain(mDetailViewModel.schedulerProvider).subscribe(
            {
                initRecyclerView(it.slides)
            },
            {
                BrcLog.e("getCinemaDetailApi", "getCinemaDetailApi loading problem !")
                it.printStackTrace()
            }).addTo(mDetailViewModel.compositeDisposable)

    }

    private fun sendTrackingScreenViewToFirebase() {
        val params = MarquageParams(screenName = "cinema_events_screen",
            screenClass = "cinemas",
            cinemaName = cinema?.name,
            cinemaId = cinema?.id
        )
        mDetailViewModel.mMarquageEventLogic.logScreenViewFirebaseEvent(requireContext(), params)
    }

    val openSlideALaUne= object : OpenSlideALaUne {
        override fun openWebViewLink(title: String?, url: String?) {
            url?.let {
                // Links containing this path open in the in-app web view. Its title falls back
                // from the slide title, to the cinema name, to an empty string.
                if (it.contains("/m/actualit")) {
                    this@ALaUneSlidesFragment.openWebView(
                        it,
                        title ?: cinema?.name ?: "",
                        true,
                        0
                    )
                } else {
                    var urlPath = it
                    if (!urlPath.startsWith("http://") && !urlPath.startsWith("https://"))
                        urlPath = "http://$urlPath"

                    requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlPath)))
                }
            }
        }
    }

    private fun sendMarquage(){
        mDetailViewModel.mMarquageEventLogic.trackAirshipEvent("cinema_a_la_une_screen")
    }

    private fun initRecyclerView(slides: List<Slide>){
        // A new layout manager and a new adapter replace any earlier ones each time the fetch
        // delivers slides.
        mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.adapter = CinemaALauneAdapter(mActivity, slides, cinema, mDetailViewModel, openSlideALaUne)
    }

    override fun hideLoader() {

    }

    override fun showLoader() {

    }
}
