package com.dormeno.bookstore.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.search
import com.dormeno.bookstore.testing.FlakyLink
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Test
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.test.core.app.ActivityScenario
import com.dormeno.bookstore.MainActivity
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue

/** Catalogue jobs of a signed-in user (try-now mode has no bottom bar on Home), against the shop's server in stubs/. */
class CatalogueTest : AppTest() {

    override fun beforeLaunch() = com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")

    private fun openHome() = waitForText("Audiobooks")

    /** The bottom edge of the 56 dp top bar. */
    private val topBarBottom get() = with(compose.density) { 56.dp.toPx() }

    /**
     * This node, found again by its id: an index into a list of nodes points at another node once
     * pictures load and the lazy lists compose or drop items.
     */
    private fun SemanticsNode.interaction() = compose.onNode(SemanticsMatcher("node $id") { it.id == id })

    /** Scrolls Home until the group with this title is at the top and gives its row of items. */
    private fun homeRow(title: String): SemanticsNodeInteraction {
        val home = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        home.performScrollToNode(hasText(title))
        val titleNode = compose.onAllNodes(hasText(title) and !hasClickAction()).onFirst()
        val offset = titleNode.fetchSemanticsNode().boundsInRoot.top - home.fetchSemanticsNode().boundsInRoot.top
        home.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, offset) }
        val titleBottom = titleNode.fetchSemanticsNode().boundsInRoot.bottom
        return compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top >= titleBottom }.minBy { it.boundsInRoot.top }.interaction()
    }

    @Test
    fun searchFindsBooksByTheirName() {
        openHome()
        search("lighthouse")
        waitForText("The Lighthouse Keeper")
        // The row's text stands between its 120 dp cover and the screen's right edge
        val title = compose.onNodeWithText("The Lighthouse Keeper", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        assertTrue(title.left >= with(compose.density) { 120.dp.toPx() })
        assertTrue(title.right <= compose.onRoot().fetchSemanticsNode().boundsInRoot.right)
    }

    @Test
    fun searchTabsShowTheirResultsOrTheirNotFoundText() {
        openHome()
        search("Kaya")
        waitForText("No books found.")
        click("Authors")
        waitForText("Orhan Kaya")
    }

    @Test
    fun searchCategoriesTabShowsTheCategorysPicture() {
        openHome()
        search("stories")
        waitForText("Small Garden Stories")
        // The search's Categories tab is the upper one, above the bottom bar's
        val tab = compose.onAllNodes(hasText("Categories") and hasClickAction()).fetchSemanticsNodes().minBy { it.boundsInRoot.top }
        tab.interaction().performSemanticsAction(SemanticsActions.OnClick)
        val width = compose.onRoot().fetchSemanticsNode().boundsInRoot.right
        fun tiles() = imageButtons().fetchSemanticsNodes().map { it.boundsInRoot }
            .filter { it.top >= tab.boundsInRoot.bottom && it.left >= 0f && it.right <= width }
        compose.waitUntil(15_000) { tiles().isNotEmpty() }
        val tile = tiles().first()
        // The picture covers the tile's middle, inside the tile's padding, which shows the screen behind
        val screen = compose.activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        compose.waitUntil(15_000) {
            val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            shot.getPixel(tile.center.x.toInt(), tile.center.y.toInt()) != shot.getPixel(tile.left.toInt() + 2, tile.top.toInt() + 2)
        }
    }

    @Test
    fun publishersListOpensAPublishersBooks() {
        openHome()
        click("Publishers")
        waitForText("Harbour Lane Press")
        click("Harbour Lane Press")
        waitForText("The Map of the Lost City")
    }

    @Test
    fun authorsListOpensAnAuthorsBooks() {
        openHome()
        click("Authors")
        waitForText("Margaret Hale")
        click("Margaret Hale")
        waitForText("Small Garden Stories")
    }

    @Test
    fun seeAllListsTheGroupUnderItsTitleAndBackReturnsHome() {
        openHome()
        click("See all")
        waitForText("Small Garden Stories")
        compose.onNodeWithText("Audiobooks").assertExists()
        click("Small Garden Stories")
        waitForText("Margaret Hale")
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Small Garden Stories")
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Discover")
    }

    @Test
    fun categoriesTabOpensACategorysBooks() {
        openHome()
        click("Categories")
        // Categories show as pictures; the first, large one is the server's first category, Adventure
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Audiobooks").fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(15_000) { imageButtons().fetchSemanticsNodes().isNotEmpty() }
        imageButtons().onFirst().performClick()
        waitForText("The Map of the Lost City")
    }

    @Test
    fun narratorsListOpensANarratorsBooks() {
        openHome()
        // Discover's third picture is the narrators' list
        val items = homeRow("Discover").performScrollToIndex(2).onChildren()
        items.fetchSemanticsNodes().filter { it.boundsInRoot.left >= 0f }.minBy { it.boundsInRoot.left }.interaction().performClick()
        waitForText("Deniz Arslan")
        click("Deniz Arslan")
        waitForText("Rüzgârın Sesi")
        // A narrator with no books says so
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Leo Marsh")
        click("Leo Marsh")
        waitForText("No books found.")
    }

    @Test
    fun tagBannerSearchesItsTag() {
        openHome()
        // The Adventure Time group shows no title: its banner is the picture under the Authors and Narrators row
        val rowBottom = homeRow("Authors and Narrators").fetchSemanticsNode().boundsInRoot.bottom
        val banner = imageButtons().fetchSemanticsNodes().filter { it.boundsInRoot.top >= rowBottom }.minBy { it.boundsInRoot.top }
        banner.interaction().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("#adventure")
        waitForText("The Map of the Lost City")
    }

    @Test
    fun listBannerOpensItsGroupsBooks() {
        openHome()
        // The All audiobooks banner, a picture, is the last of Home's groups
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 100_000f) }
        imageButtons().fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.interaction().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("All audiobooks")
        // The list holds the group's pictures under the top bar: the banner, then the books, which open their detail
        imageButtons().fetchSemanticsNodes().filter { it.boundsInRoot.top >= topBarBottom }.sortedBy { it.boundsInRoot.top }[1]
            .interaction().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Book information")
        waitForText("Deniz Feneri Bekçisi")
    }

    @Test
    fun languageSheetReloadsHomeInTheChosenLanguages() {
        openHome()
        waitForText("Deniz Feneri Bekçisi")
        // The language button, an image with no text, is the right-most clickable node inside the 56 dp top bar
        fun openLanguages() {
            compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.bottom <= topBarBottom }
                .maxBy { it.boundsInRoot.right }.interaction().performClick()
            waitForText("Choose a language")
            waitForText("Turkish")
        }
        fun tick(language: String) = compose.onNode(hasText(language) and hasClickAction()).onChildren().filterToOne(isToggleable())
        openLanguages()
        click("Turkish")
        click("Confirm")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Deniz Feneri Bekçisi").fetchSemanticsNodes().isEmpty() }
        waitForText("The Lighthouse Keeper")
        assertEquals("en-US,", dataStore.language)
        // Opened again, and after a new start, the sheet ticks the languages chosen
        openLanguages()
        tick("Turkish").assertIsOff()
        tick("English").assertIsOn()
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("The Lighthouse Keeper")
            openLanguages()
            tick("Turkish").assertIsOff()
            assertEquals("en-US,", dataStore.language)
        }
    }
}

/** Home when the server cannot be reached at first: its error, then Retry once the server is up. */
class HomeErrorTest : AppTest() {
    private val link = FlakyLink().apply { down = true }

    override fun beforeLaunch() {
        System.setProperty("bookstore.server", link.url)
    }

    @Test
    fun retryLoadsHomeOnceTheServerAnswers() {
        click("Try it now")
        waitForText("Retry")
        link.down = false
        click("Retry")
        waitForText("Audiobooks")
        // Asked for while the server is gone, the publishers' list shows the error it got
        link.down = true
        click("Publishers")
        waitForText("NetworkError")
        link.down = false
        click("Retry")
        waitForText("Harbour Lane Press")
    }
}
