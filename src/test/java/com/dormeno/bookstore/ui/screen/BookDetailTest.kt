/*
 * Drives the book detail screen, opened through openBook, in four test classes that each sign in
 * their own way in beforeLaunch. A logged-in user without a subscription sees a paid book offer
 * the subscription, while a free book is downloaded and handed to the reader. A new user adds a
 * book to a custom list and takes it out again, and with the FlakyLink down a downloaded book's
 * detail still opens. Reader starts are seen in the Robolectric shadow's queue of activities
 * started for a result, so the reader itself never runs.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dormeno.bookstore.reader.ReaderActivity
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.openBook
import com.dormeno.bookstore.testing.logIn
import androidx.compose.ui.test.onNodeWithContentDescription
import com.dormeno.bookstore.testing.FlakyLink
import androidx.compose.ui.semantics.SemanticsProperties
import com.dormeno.bookstore.data.repository.CustomListRepository
import com.dormeno.bookstore.testing.apiService
import com.dormeno.bookstore.testing.signUpNewUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Book detail jobs of a signed-in user without a subscription, against the shop's server in stubs/. */
class BookDetailTest : AppTest() {

    override fun beforeLaunch() = logIn("demo@example.com", "demo1234")

    @Test
    fun showsTheBookWithItsPeopleAndButtonsAndCloseReturns() {
        openBook("lighthouse", "The Lighthouse Keeper")
        waitForText("Orhan Kaya")
        for (text in listOf("Harbour Lane Press", "Emma Collins", "READ", "LISTEN")) waitForText(text)
        click("Close")
        // After Close the detail's title must be gone and the text "lighthouse", used to open the
        // book, shown again.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Book information").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("lighthouse").assertExists()
    }

    @Test
    fun paidBookOffersTheSubscriptionToReadOrListen() {
        openBook("lighthouse", "The Lighthouse Keeper")
        for (button in listOf("READ", "LISTEN")) {
            click(button)
            waitForText("Buy")
            // The sheet's Close, after the book's own
            compose.onAllNodes(hasText("Close") and hasClickAction()).onLast().performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Buy").fetchSemanticsNodes().isEmpty() }
        }
        // Neither button may start the reader for a paid book without a subscription.
        assertEquals(null, shadowOf(compose.activity).peekNextStartedActivityForResult())
    }

    @Test
    fun freeBookDownloadsAndOpensInTheReader() {
        openBook("map", "The Map of the Lost City")
        click("READ")
        // The reader is started only after the download, so waiting for its intent also waits for
        // the file.
        compose.waitUntil(15_000) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(ReaderActivity::class.java.name, started.component?.className)
        // The book is saved in filesDir as book2.epub; a length above zero shows content was
        // written.
        assertTrue(File(compose.activity.filesDir, "book2.epub").length() > 0)
    }

    @Test
    fun otherLanguageEditionLoadsThatBook() {
        openBook("lighthouse", "The Lighthouse Keeper")
        click("Change language")
        waitForText("Turkish")
        click("Turkish")
        waitForText("Deniz Feneri Bekçisi")
    }
}

/** A new user's custom lists in the book's sheet, against the shop's server in stubs/. */
class CustomListSheetTest : AppTest() {
    override fun beforeLaunch() {
        signUpNewUser("List Keeper")
        // The list is made through the repository before launch, so the sheet opens with exactly
        // one list.
        runBlocking { apiService().let { (api, dataStore) -> CustomListRepository(api, dataStore).createList("Bedtime").first() } }
    }

    /** Whether the sheet's row marks the list as holding the book; null while the sheet reloads its lists. */
    private fun bedtimeSelected() = compose.onAllNodes(hasText("Bedtime")).fetchSemanticsNodes().firstOrNull()
        ?.children?.any { SemanticsProperties.ToggleableState in it.config }

    @Test
    fun addsTheBookToAListAndTakesItOut() {
        openBook("garden", "Small Garden Stories")
        click("Add to list")
        waitForText("Bedtime")
        assertEquals(false, bedtimeSelected())
        click("Bedtime")
        // Each tap changes the list on the server, so the mark is awaited rather than checked at
        // once.
        compose.waitUntil(15_000) { bedtimeSelected() == true }
        click("Bedtime")
        compose.waitUntil(15_000) { bedtimeSelected() == false }
    }
}

/** A downloaded book while the server cannot be reached: its copy in Room is shown. */
class OfflineBookTest : AppTest() {
    private val link = FlakyLink()

    override fun beforeLaunch() {
        System.setProperty("bookstore.server", link.url)
        logIn("demo@example.com", "demo1234")
    }

    @Test
    fun showsTheStoredCopyWhenTheServerIsGone() {
        openBook("map", "The Map of the Lost City")
        click("READ")
        compose.waitUntil(15_000) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        // The link goes down only after the download, so the reopened detail cannot come from the
        // server.
        link.down = true
        compose.onNodeWithContentDescription("Back").performClick()
        click("The Map of the Lost City")
        waitForText("Book information")
        waitForText("Selin Aydın")
    }
}
