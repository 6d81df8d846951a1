/*
 * Tests the explorer list and the search against the backend's stub catalogue. catalogue counts
 * the "shows" array of stubs/backend/data.json, so assertions follow the stub file instead of a
 * fixed number. explorer waits until the local Realm store holds that many shows before
 * navigating, so the list starts complete. holders forces a measure and layout so that
 * RecyclerView children exist to inspect. One test walks the search sections, a "more" link and
 * opening a film; the other stops the backend and checks the error row and its reuse.
 */
package com.galvitia.cgp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.local.realm.RealmDataSource
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.texts
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.adapter.CinemaSearchViewHolder
import com.galvitia.cgp.ui.adapter.ExplorerAdapter
import com.galvitia.cgp.ui.adapter.ExplorerAdapterViewHolder
import com.galvitia.cgp.ui.adapter.FilmSearchViewHolder
import com.galvitia.cgp.ui.adapter.NewsSearchViewHolder
import com.galvitia.cgp.ui.adapter.OfferSearchViewHolder
import com.galvitia.cgp.ui.adapter.SearchResultAdapter
import com.galvitia.cgp.ui.fragment.ExplorerFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** The explorer and the search. */
@RunWith(CgpTestRunner::class)
class ExplorerTest : BackendTest() {

    /** The shows of the backend's catalogue. */
    private val catalogue = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonArray("shows").size()

    /**
     * The Realm count must reach the catalogue size first; otherwise the explorer could bind a
     * partial list and the itemCount check would fail.
     */
    private fun explorer(): ExplorerFragment {
        waitFor { RealmDataSource().getAllShowsSync().size == catalogue }
        activity.goToExplorer()
        // The fragment is found by ExplorerFragment.TAG, and the test waits until its view exists
        // before returning it.
        waitFor { (activity.supportFragmentManager.findFragmentByTag(ExplorerFragment.TAG) as ExplorerFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(ExplorerFragment.TAG) as ExplorerFragment
    }

    /**
     * The list lays out no children on its own in the test, so this measures it exactly at 1080 by
     * 20000 pixels and lays it out at that size. It returns the holders of the resulting children
     * in child order.
     */
    private fun RecyclerView.holders(): List<RecyclerView.ViewHolder> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildViewHolder(getChildAt(it)) }
    }

    @Test
    fun theSearchShowsItsSectionsWithTheirMoreAndAFilmOpensItsPage() {
        val explorer = explorer()
        // Before any search, the explorer adapter holds one item per catalogue show.
        assertEquals(catalogue, explorer.binding.recyclerViewExplorer.adapter!!.itemCount)
        // A release date reads as the app's other dates.
        explorer.binding.recyclerViewExplorer.holders()
        assertTrue(texts(explorer.binding.recyclerViewExplorer).contains("Released on 10/12/2026"))

        explorer.binding.editTextSearch.setText("e")
        // search() is called directly after setting the text, so no keyboard action is involved.
        explorer.search()
        // Results arrive by replacing the explorer adapter with a SearchResultAdapter.
        waitFor { explorer.binding.recyclerViewExplorer.adapter is SearchResultAdapter }
        val sections = explorer.binding.recyclerViewExplorer.holders()
        val films = sections.filterIsInstance<FilmSearchViewHolder>().single().binding
        assertEquals("Films ($catalogue)", films.titleFilmsSearchTextView.text.toString())
        assertEquals(View.VISIBLE, films.moreFilmSearchTextView.visibility)
        // Every catalogue show matches "e" and the title counts all of them, yet the inner list
        // holds 3 with its "more" link visible.
        assertEquals(3, films.filmsSearchRecyclerView.adapter!!.itemCount)
        val cinemas = sections.filterIsInstance<CinemaSearchViewHolder>().single().binding
        assertEquals("Cinemas (1)", cinemas.titleCinemasSearchTextView.text.toString())
        // With a single cinema result, the cinema section's "more" link is GONE.
        assertEquals(View.GONE, cinemas.moreCinemaSearchTextView.visibility)
        assertEquals("Offers (2)", sections.filterIsInstance<OfferSearchViewHolder>().single().binding.titleOffersSearchTextView.text.toString())
        assertEquals("News (1)", sections.filterIsInstance<NewsSearchViewHolder>().single().binding.titleOffersSearchTextView.text.toString())

        // "More" on the films section swaps the list back to an ExplorerAdapter holding every
        // matching film, which here is the whole catalogue.
        films.moreFilmSearchTextView.performClick()
        val all = explorer.binding.recyclerViewExplorer
        assertEquals(catalogue, (all.adapter as ExplorerAdapter).itemCount)
        // Clicking the first film row is what opens FilmDetailFragment.
        all.holders().filterIsInstance<ExplorerAdapterViewHolder>().first().itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) != null }
    }

    @Test
    fun aSearchWithoutTheBackendLeavesAnErrorRowThatSearchesAgain() {
        val explorer = explorer()
        // The backend is stopped before the search so that the request fails.
        backend.stop()
        explorer.binding.editTextSearch.setText("nuit")
        explorer.search()
        // The failure appears as a single row in the list.
        waitFor { explorer.binding.recyclerViewExplorer.adapter?.itemCount == 1 }
        val row = explorer.binding.recyclerViewExplorer.holders().single() as ExplorerAdapterViewHolder
        assertEquals(activity.getString(R.string.explorer_search_internet_error), row.binding.textViewInternetError.text.toString())
        // In the error state the advantage card is hidden.
        assertEquals(View.GONE, row.binding.cardviewAdvantage.visibility)

        // Reused for a result, the row shows that result alone.
        row.bind(RealmDataSource().getCinemaById("c-101")!!, explorer)
        assertEquals(View.GONE, row.binding.textViewInternetError.visibility)
        assertEquals(View.VISIBLE, row.binding.cardviewAdvantage.visibility)
        assertEquals(View.VISIBLE, row.binding.constraintLayoutInfos.visibility)
    }
}
