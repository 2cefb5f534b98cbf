package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.signUpNewUser
import com.dormeno.bookstore.testing.openBook
import org.junit.Test
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.CustomListRepository
import com.dormeno.bookstore.testing.apiService
import kotlinx.coroutines.flow.first
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.dormeno.bookstore.testing.FlakyLink
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.data.local.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Bookshelf jobs of a new user, against the shop's server in stubs/. */
class BookshelfTest : AppTest() {

    private val link = FlakyLink()

    override fun beforeLaunch() {
        System.setProperty("bookstore.server", link.url)
        signUpNewUser("Shelf Reader")
    }

    private fun openShelf(tab: String) {
        waitForText("My Books")
        click("My Books")
        waitForText(tab)
        click(tab)
    }

    @Test
    fun myListsAreCreatedOpenedAndRenamed() {
        openShelf("My lists")
        compose.onNodeWithContentDescription("Add").performClick()
        waitForText("New list name")
        click("Add")
        waitForText("boş olamaz")
        compose.onNodeWithText("New list name").performTextReplacement("Holiday")
        click("Add")
        waitForText("Holiday")
        click("Holiday")
        // The list's page shows its edit button once its books have loaded
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("custom list edit").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("custom list edit").performClick()
        waitForText("List name")
        compose.onNodeWithText("Holiday").performTextReplacement("Summer holiday")
        click("Update")
        waitForText("Summer holiday")
    }

    @Test
    fun aListShowsItsBooksAndOpensThem() {
        runBlocking {
            val lists = apiService().let { (api, dataStore) -> CustomListRepository(api, dataStore) }
            lists.createList("Bedtime").first()
            val bedtime = (lists.getCustomLists().first() as NetworkResponse.Success).body.innerData.single()
            lists.addListItem("book6", bedtime.id).first()
        }
        openShelf("My lists")
        waitForText("Bedtime")
        // Opened while the server is gone, the list shows its error; Retry loads it
        link.down = true
        click("Bedtime")
        waitForText("Retry")
        link.down = false
        click("Retry")
        waitForText("Small Garden Stories")
        click("Small Garden Stories")
        waitForText("Book information")
    }

    @Test
    fun favouritesListTheMarkedBooks() {
        openShelf("My favourites")
        waitForText("Nothing found")
        openBook("garden", "Small Garden Stories")
        // The favourite mark, a picture, is the book's right-most button at the top
        val buttons = imageButtons()
        buttons[buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 100f }.maxBy { it.value.boundsInRoot.right }.index].performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        openShelf("My favourites")
        waitForText("Small Garden Stories")
    }

    private fun downloadTheMap() {
        openBook("map", "The Map of the Lost City")
        click("READ")
        compose.waitUntil(15_000) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        compose.onNodeWithContentDescription("Back").performClick()
    }

    /** Waits until Profile's Downloads card shows this count. */
    private fun waitForDownloads(count: Int) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Downloads") and hasText("$count")).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun downloadedBooksAreListedInProfile() {
        waitForText("Profile")
        click("Profile")
        waitForDownloads(0)
        click("Downloaded books")
        waitForText("No books found.")
        compose.onNodeWithContentDescription("Back").performClick()
        downloadTheMap()
        // Profile counts again each time it is shown
        click("Profile")
        waitForDownloads(1)
        click("Downloaded books")
        waitForText("The Map of the Lost City")
        click("The Map of the Lost City")
        waitForText("Book information")
    }

    @Test
    fun readingTabsListDownloadedBooksByTheirPosition() {
        // With no book downloaded, the tab says so
        openShelf("Recently started")
        waitForText("No books found.")
        downloadTheMap()
        // Not opened yet, the book has no reading position: neither tab lists it
        openShelf("Recently started")
        compose.waitForIdle()
        click("Finished")
        waitForText("No books found.")
        // The reader stores its place as a Locator; only opened, at the start of its first page, the book is being read
        fun storePosition(progression: Double, totalProgression: Double) {
            val database = DatabaseModule.provideAppDatabase(ApplicationProvider.getApplicationContext())
            runBlocking { database.bookDao().saveProgression("""{"href":"/ch3.xhtml","type":"application/xhtml+xml","locations":{"progression":$progression,"totalProgression":$totalProgression}}""", "book2") }
            database.close()
        }
        storePosition(0.0, 0.0)
        click("My lists")
        click("Recently started")
        waitForText("The Map of the Lost City")
        // At the end of its last page the book is finished
        storePosition(1.0, 1.0)
        click("Finished")
        waitForText("The Map of the Lost City")
    }

    @Test
    fun myListsShowTheErrorWhileTheServerIsGoneAndRetryLoadsThem() {
        waitForText("My Books")
        link.down = true
        openShelf("My lists")
        waitForText("Retry")
        link.down = false
        click("Retry")
        waitForText("No books found.")
        compose.onAllNodesWithText("Retry").assertCountEquals(0)
    }
}
