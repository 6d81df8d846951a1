/*
 * Shows one film's page, found by the slug in its arguments. A stored show is bound at once; when
 * none is stored, the show list is fetched, a skeleton header is shown meanwhile, and the first
 * show with that slug is bound. bindShow fills the header, credits and image, then acts on the
 * argument flags: it may start the trailer, reveal the rating block or scroll to the list block.
 * Trailers play in a child player fragment that reports back through PlayerListener, which hides
 * the top image on play and the app bar in full screen.
 */
package com.galvitia.cgp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galvitia.cgp.R
import com.galvitia.cgp.utils.DateUtils
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.data.model.db.getAuto
import com.galvitia.cgp.data.model.db.getGenresDurationString
import com.galvitia.cgp.data.model.db.getMainTrailer
import com.galvitia.cgp.databinding.FragmentFilmDetailBinding
import com.galvitia.cgp.utils.CPGUtils
import com.galvitia.cgp.utils.PicassoCustom
import com.galvitia.cgp.utils.listeners.PlayerListener
import com.galvitia.cgp.utils.rx.addTo
import com.galvitia.cgp.utils.rx.performOnBackOutOnMain
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.FilmsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The film page of a show slug: its header, credits and trailer. A trailer link (bandeannonce)
 * starts the trailer at once; an emotion link opens the rating block.
 */
class FilmDetailFragment : Fragment(), PlayerListener {

    @Inject
    lateinit var factory: CPGViewModelFactory

    lateinit var mViewModel: FilmsViewModel
    lateinit var binding: FragmentFilmDetailBinding

    override fun onAttach(context: Context) {
        // Dagger injects factory here, before super.onAttach, so it is set by the time
        // onViewCreated builds the view model from it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFilmDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so each film page gets its own
        // FilmsViewModel.
        mViewModel = ViewModelProvider(this, factory)[FilmsViewModel::class.java]
        binding.imageviewCloseFilm.setOnClickListener { parentFragmentManager.popBackStack() }
        // A missing slug argument falls back to the given default rather than null.
        val slug = requireArguments().getString(PARAM_SLUG, "")
        val stored = mViewModel.realmDataSource.getShowBySlug(slug)
        if (stored != null) {
            bindShow(stored)
        } else {
            // A link to a show not stored yet: the catalogue is fetched first.
            binding.skeletonFilmHeader.root.visibility = View.VISIBLE
            // The whole show list is fetched in the local language, and the wanted show is then
            // picked out of it by slug.
            mViewModel.dataRepository.fetchShows(mViewModel.languageLogic.getLocalLanguage(requireContext()))
                .performOnBackOutOnMain(mViewModel.schedulerProvider)
                .subscribe({ shows ->
                    binding.skeletonFilmHeader.root.visibility = View.GONE
                    // When no fetched show has the slug, nothing is bound and the header keeps its
                    // layout defaults once the skeleton is hidden.
                    shows.firstOrNull { it.slug == slug }?.let { bindShow(it) }
                }, { CPGUtils.handleANErrors(context, it, TAG, true) })
                .addTo(mViewModel.compositeDisposable)
        }
    }

    private fun bindShow(show: Show) {
        binding.toolbarTextViewTitleToolbar.text = show.name
        binding.textviewTitleFilm.text = show.name
        binding.textviewGenreFilm.text = show.getGenresDurationString(requireContext())
        // With no release date the text is set to null, which leaves the view empty.
        binding.textviewReleasedateFilm.text = show.releasedAt?.let { getString(R.string.film_release_date, DateUtils.formatReleaseDate(it)) }
        binding.textviewDirectorandactorsFilm.text = getString(R.string.film_director_actors, show.directors.orEmpty(), show.actors.orEmpty())
        // The tag appears only for a flagged show; otherwise the view keeps the visibility its
        // layout gives it.
        show.flag?.let {
            binding.textviewTagFilm.text = it.label
            binding.textviewTagFilm.visibility = View.VISIBLE
        }
        binding.imageviewWarningFilm.visibility = if (show.warning.isNullOrBlank()) View.GONE else View.VISIBLE
        // The backdrop is preferred, and the poster is used when there is no backdrop; the
        // skeleton colour fills the image while loading and on failure.
        PicassoCustom.with().load(show.backdrop?.getAuto() ?: show.poster?.getAuto()).placeholder(R.color.color_skeleton)
            .error(R.color.color_skeleton).into(binding.imageviewTopFilm)

        val trailer = show.getMainTrailer()
        // Only a trailer with a link makes the top image clickable, and the Pair's second value
        // becomes the player title. When withTrailer was set, playback starts as soon as the show
        // is bound.
        trailer?.first?.let { link ->
            binding.imageviewTopFilm.setOnClickListener { playTrailer(show, link, trailer.second) }
            if (requireArguments().getBoolean(PARAM_TRAILER)) playTrailer(show, link, trailer.second)
        }
        if (requireArguments().getBoolean(PARAM_EMOTION)) binding.layoutMyListNote.visibility = View.VISIBLE
        // post waits for the layout pass, so layoutAddToMyList.top holds its measured value when
        // the scroll starts.
        if (requireArguments().getBoolean(PARAM_INTENTION)) binding.coordinatorFilmDetail.post {
            binding.coordinatorFilmDetail.smoothScrollTo(0, binding.layoutAddToMyList.top)
        }
    }

    private fun playTrailer(show: Show, link: String, title: String?) {
        // replace keeps at most one player in the video_fragment container, so a second tap swaps
        // the running player for a new one instead of stacking it.
        childFragmentManager.beginTransaction()
            .replace(R.id.video_fragment, VideoPlayerFragmentNew.newInstance(link, show.id, title, "trailer", this, false, true), VIDEO_TAG)
            .commit()
    }

    override fun onPlay() {
        // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift under
        // the player.
        binding.imageviewTopFilm.visibility = View.INVISIBLE
    }

    override fun onFullScreen(fullScreen: Boolean) {
        // The player may call back after this fragment's view is gone; in that case the app bar is
        // left alone.
        if (view == null) return
        binding.appbarFilmDetail.visibility = if (fullScreen) View.GONE else View.VISIBLE
    }

    companion object {
        const val TAG = "FilmDetailFragment"
        const val VIDEO_TAG = "trailer"
        private const val PARAM_SLUG = "param-slug"
        private const val PARAM_DATE = "param-date"
        private const val PARAM_TRAILER = "param-trailer"
        private const val PARAM_INTENTION = "param-intention"
        private const val PARAM_EMOTION = "param-emotion"
        private const val PARAM_FAVORIS = "param-favoris"

        /**
         * date is stored as given. favoris is stored as true only when it is exactly true, so null
         * and false both give false.
         */
        fun newInstance(slug: String, date: String? = null, withTrailer: Boolean = false, isIntention: Boolean = false,
                        isEmotion: Boolean = false, favoris: Boolean? = null): FilmDetailFragment {
            val fragment = FilmDetailFragment()
            fragment.arguments = Bundle().apply {
                putString(PARAM_SLUG, slug)
                putString(PARAM_DATE, date)
                putBoolean(PARAM_TRAILER, withTrailer)
                putBoolean(PARAM_INTENTION, isIntention)
                putBoolean(PARAM_EMOTION, isEmotion)
                putBoolean(PARAM_FAVORIS, favoris == true)
            }
            return fragment
        }
    }
}
