/*
 * Tests the home page. It covers the order and injection of featured films, the slider of films on
 * screen, a guest's my-list and trailer buttons, a signed-in user's add and remove, and tag grids.
 * It also calls getShowOfCategoryWithOrder2 directly on shows built from JSON with Gson. home
 * waits for HomeFragment's view. holders reads only children that already exist, so each caller
 * measures and lays out the list first.
 */
package com.galvitia.cgp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvitia.cgp.data.model.db.Show
import com.galvitia.cgp.host.BackendTest
import com.galvitia.cgp.host.CgpTestRunner
import com.galvitia.cgp.host.waitFor
import com.galvitia.cgp.ui.adapter.FilmCurrentSliderViewHoder
import com.galvitia.cgp.ui.adapter.FilmsALaUneHolder
import com.galvitia.cgp.ui.adapter.PatheHomeViewHolder
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.FilmsGridFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The home: featured films in their order, films on screen, grids by tag. */
@RunWith(CgpTestRunner::class)
class HomeTest : BackendTest() {

    /**
     * Waits for the HomeFragment found by HomeFragment.TAG to have a view, then returns it.
     */
    private fun home(): HomeFragment {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment
    }

    /**
     * Unlike ExplorerTest's version, this neither measures nor lays out; a list that has not been
     * laid out yields an empty result.
     */
    private fun RecyclerView.holders() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    @Test
    fun theHomeIsTheMainPageWithItsFeaturedFilmsInOrderAndTheFilmsOnScreen() {
        val home = home()
        // The slider's data, currentFilms, must be set before the layout below; otherwise the
        // slider row could bind without films.
        waitFor { home.adapter.currentFilms != null }
        val list = home.binding.recyclerViewHome
        // The layout height is raised as well as the measure, so that the tall box reaches every
        // home row.
        list.layoutParams.height = 20000
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)

        // Category 1 by order (Sleepless Night 1, The Great Journey 2), with Le Dernier Train injected at place 1.
        val featured = list.holders().filterIsInstance<FilmsALaUneHolder>()
        // The featured holders arrive in layout order, and the titles show the injected film
        // placed before the two ordered ones.
        assertEquals(listOf("Le Dernier Train", "Sleepless Night", "The Great Journey"), featured.map { it.binding.textViewTitleAlaune.text.toString() })
        assertEquals(View.VISIBLE, featured[0].binding.textViewDiscover.visibility)
        // Only the first featured row shows the discover label.
        assertEquals(View.GONE, featured[1].binding.textViewDiscover.visibility)
        // The trailer button of the first row is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, featured[0].binding.imagebuttonTrailerFilmalaune.visibility)

        // Every film with a showtime from today on is in the slider.
        val slider = list.holders().filterIsInstance<FilmCurrentSliderViewHoder>().single().binding.recyclerView
        // The slider holds 4 films.
        assertEquals(4, slider.adapter!!.itemCount)
        // The app promotion is bound for FR only, so this build's home has no such row.
        assertTrue(list.holders().none { it is PatheHomeViewHolder })

        // A guest's my-list button asks to sign in; the trailer button opens the film page playing it.
        featured[2].binding.buttonAddFeelingFilmalaune.performClick()
        // A guest tapping my-list gets a ConnectionDialogFragment instead of a list change.
        waitFor { activity.supportFragmentManager.fragments.any { it is ConnectionDialogFragment } }
        // The dialog is removed with commitNow so it is gone before the trailer button is tapped.
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.fragments.first { it is ConnectionDialogFragment }).commitNow()
        featured[2].binding.imagebuttonTrailerFilmalaune.performClick()
        waitFor { (activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) as FilmDetailFragment?)?.view != null }
        val page = activity.supportFragmentManager.findFragmentByTag(FilmDetailFragment.TAG) as FilmDetailFragment
        // The film page opened from the trailer button has its video child fragment under
        // VIDEO_TAG.
        waitFor { page.childFragmentManager.findFragmentByTag(FilmDetailFragment.VIDEO_TAG) != null }
    }

    @Test
    fun aSignedInUserPutsAFeaturedFilmInTheListAndTakesItOut() {
        signedIn()
        val home = home()
        waitFor { home.adapter.featuredShows.isNotEmpty() }
        // Uses the second featured show, index 1.
        val show = home.adapter.featuredShows[1]
        // A throwaway ImageView is passed as the button argument, so no row has to be bound.
        val button = android.widget.ImageView(activity)
        home.handleAddToMyList(button, show, 1)
        // The first call sets the show's stored intention to 1.
        waitFor { home.mViewModel.getFeelingShowFromDatabase(show.id)?.intention == 1 }
        home.handleAddToMyList(button, show, 1)
        // The same call again brings intention back to 0, so the method toggles the show in the
        // list.
        waitFor { home.mViewModel.getFeelingShowFromDatabase(show.id)?.intention == 0 }
    }

    @Test
    fun aGridLinkListsTheFilmsOfItsTags() {
        home()
        // The tag filter is the string "imax, 3d" under the title "IMAX"; the grid then lists the
        // 2 matching films.
        activity.gotoGridWithTagFilter(activity.supportFragmentManager, "IMAX", "grid", "imax, 3d")
        waitFor { (activity.supportFragmentManager.findFragmentByTag(FilmsGridFragment.TAG) as FilmsGridFragment?)?.binding?.recyclerViewGrid?.adapter != null }
        val grid = activity.supportFragmentManager.findFragmentByTag(FilmsGridFragment.TAG) as FilmsGridFragment
        assertEquals("IMAX", grid.binding.textviewGridTitle.text.toString())
        assertEquals(2, grid.binding.recyclerViewGrid.adapter!!.itemCount)
        assertTrue(grid.binding.recyclerViewGrid.layoutManager is androidx.recyclerview.widget.GridLayoutManager)
        // Each tile keeps to its cell: the two tiles of the row do not overlap.
        val list = grid.binding.recyclerViewGrid
        // The grid is measured at the decor view's width so its cells get real widths.
        list.measure(View.MeasureSpec.makeMeasureSpec(activity.window.decorView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, activity.window.decorView.width, 2000)
        val (first, second) = list.holders().map { it.itemView }
        // Both edges go into the message, so a failure shows the overlap.
        assertTrue("${first.right} > ${second.left}", first.right <= second.left)
    }

    @Test
    fun showsOfACategoryAreOrderedAndInjectedByThatCategoryAlone() {
        val viewModel = home().mViewModel
        // Builds a Show from JSON whose categories, categoryOrders and
        // categoryOrdersInjectCategoryPlace arrays are index-aligned. By default the show has the
        // single category "c".
        fun show(id: String, orders: String, inject: String, categories: String = "\"c\"") =
            Gson().fromJson("""{"id":"$id","categories":[$categories],"categoryOrders":[$orders],"categoryOrdersInjectCategoryPlace":[$inject]}""", Show::class.java)
        val a = show("a", "2", "-1")
        val b = show("b", "1", "-1")
        val c = show("c", "-1", "-1")
        val d = show("d", "5", "2")
        // Shows with an order sort by it: b has order 1 and a has order 2. c has order -1 and goes
        // after them. d has place 2 and is injected second, so the result is b, d, a, c.
        assertEquals(listOf("b", "d", "a", "c"), viewModel.getShowOfCategoryWithOrder2("c", listOf(a, b, c, d))!!.map { it.id })
        // Place 0 goes first.
        val e = show("e", "3", "0")
        // e has place 0, so it comes first, ahead of b with order 1 and a with order 2.
        assertEquals(listOf("e", "b", "a"), viewModel.getShowOfCategoryWithOrder2("c", listOf(a, e, b))!!.map { it.id })
        // What a show has in another category leaves its place in this one.
        val f = show("f", "4,-1", "-1,1", "\"c\",\"x\"")
        // In "c", f has order 4 and place -1; its place 1 belongs to "x". So f sorts after a by
        // order: b, a, f.
        assertEquals(listOf("b", "a", "f"), viewModel.getShowOfCategoryWithOrder2("c", listOf(a, f, b))!!.map { it.id })
    }
}
