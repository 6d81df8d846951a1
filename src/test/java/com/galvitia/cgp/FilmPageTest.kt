package com.galvitia.cgp

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton
import androidx.media3.ui.AspectRatioFrameLayout
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.VideoPlayerFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The film page and its trailer. */
@RunWith(CgpTestRunner::class)
class FilmPageTest : BackendTest() {

    private fun page(): FilmDetailFragment {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) as FilmDetailFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) as FilmDetailFragment
    }

    @Test
    fun aTrailerLinkOpensTheFilmPageFromTheCatalogueAndPlaysTheTrailerWithItsControls() {
        activity.goToShowWithBA(activity.supportFragmentManager, "le-grand-voyage", null)
        val page = page()
        // The app asks the catalogue in its language (English here): the backend answers with the English name.
        waitFor { page.binding.textviewTitleFilm.text.toString() == "The Great Journey" }
        assertEquals("By Inès Haddad, with Karim Ben Ali, Sonia Mrad", page.binding.textviewDirectorandactorsFilm.text.toString())
        assertEquals("Released on 10/12/2026", page.binding.textviewReleasedateFilm.text.toString())

        waitFor { (page.childFragmentManager.findFragmentByTag(FilmDetailFragment.VIDEO_TAG) as VideoPlayerFragmentNew?)?.view != null }
        val trailer = page.childFragmentManager.findFragmentByTag(FilmDetailFragment.VIDEO_TAG) as VideoPlayerFragmentNew
        val controls = trailer.requireView()
        assertEquals("https://media.movies.example/trailers/le-grand-voyage.mp4", trailer.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(View.INVISIBLE, page.binding.imageviewTopFilm.visibility)

        // Muted at first; the sound button gives half volume, then mutes again.
        assertEquals(0f, trailer.player.volume)
        controls.findViewById<ImageButton>(R.id.volumeBtn)!!.performClick()
        assertEquals(0.5f, trailer.player.volume)
        controls.findViewById<ImageButton>(R.id.volumeBtn)!!.performClick()
        assertEquals(0f, trailer.player.volume)

        // The page asked for a fitted frame; zoom then fit again.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, trailer.binding.playerView.resizeMode)
        VideoPlayerFragmentNew.isFullscreen = false
        controls.findViewById<ImageButton>(R.id.fullScreenBtn)!!.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, trailer.binding.playerView.resizeMode)
        controls.findViewById<ImageButton>(R.id.fullScreenBtn)!!.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, trailer.binding.playerView.resizeMode)

        // Portrait goes to landscape, and the page hides its bar for the full screen.
        controls.findViewById<ImageButton>(R.id.orientationBtn)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(View.GONE, page.binding.appbarFilmDetail.visibility)

        // Leaving the page pauses the trailer; closing it gives portrait back.
        assertEquals(true, trailer.player.playWhenReady)
        page.binding.imageviewCloseFilm.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) == null }
        assertFalse(trailer.player.playWhenReady)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
    }
}
