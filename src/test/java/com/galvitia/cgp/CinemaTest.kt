package com.galvitia.cgp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.fragment.CinemasFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The cinema page and what it opens (J15-J19), against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class CinemaTest : BackendTest() {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cinemaPage(): CinemasFragment {
        waitFor { activity.supportFragmentManager.findFragmentByTag(CinemasFragment.TAG) != null }
        val page = activity.supportFragmentManager.findFragmentByTag(CinemasFragment.TAG) as CinemasFragment
        waitFor { (page.binding.recyclerViewCinemaShows.adapter?.itemCount ?: 0) > 0 &&
            page.binding.recyclerViewCinemaShows.findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it).any { t -> t.isNotBlank() } } == true }
        return page
    }

    @Test
    fun theCinemaPageShowsTheDaysFilmsWithTheirShowtimes() {
        activity.goToCinemaWithDay(activity.supportFragmentManager, "cgp-tunis-city", null, false, null)
        val page = cinemaPage()

        val shown = texts(page.binding.root)
        assertEquals("CGP Tunis City", page.binding.textViewCinemaName.text.toString())
        assertTrue(shown.toString(), shown.any { it.startsWith("Le Grand Voyage") } && shown.any { it.startsWith("Nuit Blanche") })
        assertTrue(shown.containsAll(listOf("10:30", "14:00", "20:30", "18:45")))
        assertFalse("tomorrow's showtime", "21:00" in shown)
    }
}
