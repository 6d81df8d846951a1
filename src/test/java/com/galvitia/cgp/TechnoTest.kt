/*
 * Opens a technology's detail page by its key and checks what it shows by collecting every text on
 * the page with texts(). Show names are looked up in the local store rather than written out, so
 * the checks follow whatever the backend data calls them. The second test copies the backend's
 * data file, adds showtimes and a rating, restarts the backend on the copy, then checks the
 * more-cinemas control and how a reused row rebinds.
 */
package com.galvitia.cgp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.texts
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.adapter.TechnoDetailsShowsListViewHolder
import com.galvitia.cgp.ui.fragment.TechnoDetailFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** A technology's page, against the backend stand-in. */
@RunWith(CgpTestRunner::class)
class TechnoTest : BackendTest() {

    /**
     * Throws at !! if the show is not stored yet.
     */
    private fun name(showId: String) = RealmDataSource().getShowByIdSync(showId)!!.name

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null when nothing
     * matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Empty when the detail fragment is missing or has no view yet, so callers can poll on its
     * size.
     */
    private fun page(): List<String> =
        activity.supportFragmentManager.findFragmentByTag(TechnoDetailFragment.TAG)?.view?.let { texts(it) } ?: emptyList()

    @Test
    fun theTechnologyPageListsItsShowsWithTheirCinemaAndShowtimes() {
        activity.goToTechnoExplorer("imax")
        // Waits for content beyond the heading alone.
        waitFor { page().size > 1 }

        val shown = page()
        assertEquals("IMAX", shown.first())
        // shown.toString() is the failure message, so a failure prints every text on the page.
        assertTrue(shown.toString(), shown.containsAll(listOf(name("s-1"), name("s-4"), "CGP Sousse Mall", "21h30", "19h15")))
        assertFalse(shown.contains("10h30"))
    }

    @Test
    fun moreCinemasShowsTheOtherCinemasOfAShow() {
        // Waits until rating 12 is stored before stopping the backend, so the rating given to s-2
        // below has a stored entry.
        waitFor { RealmDataSource().getContentRatingById("12") != null }
        backend.stop()
        // The data is read, extended with two imax showtimes and a rating for s-2, and written to
        // a temp file for a new backend.
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject
        data.getAsJsonArray("showtimes").add(JsonParser.parseString(
            """{"refCmd": "st-2001", "show": "s-1", "theater": "t-1011", "day": 0, "hour": "22:00", "version": "vf", "tags": ["imax"]}"""))
        // A show whose only theater is none of the cinemas, and that has a rating, comes third.
        data.getAsJsonArray("showtimes").add(JsonParser.parseString(
            """{"refCmd": "st-2002", "show": "s-2", "theater": "t-9999", "day": 0, "hour": "23:00", "version": "vf", "tags": ["imax"]}"""))
        // Gives s-2 the content rating 12.
        data.getAsJsonArray("shows").first { it.asJsonObject["id"].asString == "s-2" }.asJsonObject.add("contentRating", JsonParser.parseString("[\"12\"]"))
        val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
        // Reassigning backend makes the inherited field point at the backend serving the modified
        // data.
        backend = Backend.start(file)

        activity.goToTechnoExplorer("imax")
        // Waits for the more-cinemas label, which appears once the page's data has loaded.
        waitFor { activity.getString(R.string.techno_more_cinemas) in page() }
        // A lambda so each call reads the page afresh and counts the cinema names in it.
        val cinemas = { page().count { it == "CGP Tunis City" || it == "CGP Sousse Mall" } }
        assertEquals("one cinema for each of the two shows", 2, cinemas())

        // Finds the label's view by its text and clicks it to list the other cinemas.
        find(activity.supportFragmentManager.findFragmentByTag(TechnoDetailFragment.TAG)!!.requireView(), activity.getString(R.string.techno_more_cinemas))!!.performClick()
        // A third cinema appears along with the added 22:00 showtime, shown as 22h00.
        waitFor { cinemas() == 3 && "22h00" in page() }

        // The first row, reused for that show, shows its rating and no cinema.
        val list = activity.supportFragmentManager.findFragmentByTag(TechnoDetailFragment.TAG)!!.childFragmentManager.fragments.single().view as RecyclerView
        // The holder at position 0 is kept so it can be rebound by hand to another position.
        val first = list.findViewHolderForAdapterPosition(0) as TechnoDetailsShowsListViewHolder
        // The first show has no rating, so its rating layout holds no text.
        assertEquals(emptyList<String>(), texts(first.binding.linearLayoutContentratingFilmInTechno))
        // Rebinding the position-0 holder to position 2, the show at t-9999, checks that a reused
        // holder takes the new show's rating and drops the old show's cinemas.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<TechnoDetailsShowsListViewHolder>).onBindViewHolder(first, 2)
        // The rating is shown as label_empty_with_space filled with "-12".
        assertEquals(listOf(activity.getString(R.string.label_empty_with_space, "-12")), texts(first.binding.linearLayoutContentratingFilmInTechno))
        // No cinema rows, as t-9999 is none of the cinemas.
        assertEquals(0, first.binding.recyclerviewSeancesCinemaList.adapter!!.itemCount)
    }
}
