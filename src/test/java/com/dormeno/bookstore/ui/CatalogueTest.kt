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

/** Catalogue jobs of a signed-in user (try-now mode has no bottom bar on Home), against the shop's server in stubs/. */
class CatalogueTest : AppTest() {

    override fun beforeLaunch() = com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")

    private fun openHome() = waitForText("Audiobooks")

    /** Scrolls Home until the group with this title is at the top and gives its row of items. */
    private fun homeRow(title: String): SemanticsNodeInteraction {
        val home = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        home.performScrollToNode(hasText(title))
        val titleNode = compose.onAllNodes(hasText(title) and !hasClickAction()).onFirst()
        val offset = titleNode.fetchSemanticsNode().boundsInRoot.top - home.fetchSemanticsNode().boundsInRoot.top
        home.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, offset) }
        val titleBottom = titleNode.fetchSemanticsNode().boundsInRoot.bottom
        val rows = compose.onAllNodes(hasScrollToIndexAction())
        return rows[rows.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top >= titleBottom }.minBy { it.value.boundsInRoot.top }.index]
    }

    @Test
    fun searchFindsBooksByTheirName() {
        openHome()
        search("lighthouse")
        waitForText("The Lighthouse Keeper")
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
        items[items.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.left >= 0f }.minBy { it.value.boundsInRoot.left }.index].performClick()
        waitForText("Deniz Arslan")
        click("Deniz Arslan")
        waitForText("Rüzgârın Sesi")
    }

    @Test
    fun tagBannerSearchesItsTag() {
        openHome()
        // The Adventure Time group shows no title: its banner is the picture under the Authors and Narrators row
        val rowBottom = homeRow("Authors and Narrators").fetchSemanticsNode().boundsInRoot.bottom
        val banners = imageButtons().fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top >= rowBottom }
        imageButtons()[banners.minBy { it.value.boundsInRoot.top }.index].performClick()
        waitForText("#adventure")
        waitForText("The Map of the Lost City")
    }

    @Test
    fun languageSheetReloadsHomeInTheChosenLanguages() {
        openHome()
        waitForText("Deniz Feneri Bekçisi")
        // The language button, an image with no text, is the top bar's right-most clickable node
        val nodes = compose.onAllNodes(hasClickAction())
        val inTopBar = nodes.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 100f }
        nodes[inTopBar.maxBy { it.value.boundsInRoot.right }.index].performClick()
        waitForText("Choose a language")
        click("Turkish")
        click("Confirm")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Deniz Feneri Bekçisi").fetchSemanticsNodes().isEmpty() }
        waitForText("The Lighthouse Keeper")
        assertEquals("en-US,", dataStore.language)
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
    }
}
