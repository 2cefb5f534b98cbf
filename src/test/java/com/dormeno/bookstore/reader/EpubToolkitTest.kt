/*
 * Checks the EPUB toolkit on book2.epub, fetched from the shared stub server. The tests cover
 * opening, the table of contents, search, a locator's JSON round trip and serving resources over a
 * local server, plus a failed open of a file that is not an EPUB. Each test downloads and opens
 * the book again through book(), so no state carries over between tests.
 */
package com.dormeno.bookstore.reader

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.testing.StubServer
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.search.search
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The EPUB toolkit in stubs/readium, on a book that the shop's server serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubToolkitTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * runBlocking turns the suspending open into a plain call. It returns a result that callers
     * either unwrap or test for failure.
     */
    private fun open(file: File) = runBlocking {
        Streamer(context).open(FileAsset(file), allowUserInteraction = false, sender = context)
    }

    private fun book(): Publication {
        // The streamer opens a local file, so the download is written into the app's files dir,
        // replacing any earlier copy.
        val file = File(context.filesDir, "book2.epub")
        file.writeBytes(URL(StubServer.shared.url + "files/book2.epub").readBytes())
        return open(file).getOrThrow()
    }

    @Test
    fun opensReadingOrderAndNestedContents() {
        val publication = book()
        assertEquals(3, publication.readingOrder.size)
        assertEquals("The Map of the Lost City", publication.metadata.title)
        // Index 1 is the second entry of the table of contents, and its one child is the nested
        // entry.
        val road = publication.tableOfContents[1]
        assertEquals("The Mountain Road", road.title)
        assertEquals("The Pass", road.children.single().title)
    }

    @Test
    fun searchFindsAWordWithTheTextAroundIt() = runBlocking {
        // next() gives the first page of matches, and the test expects exactly one locator in it.
        val matches = book().search("compass").getOrThrow().next().getOrThrow()!!.locators
        val text = matches.single().text
        assertEquals("compass", text.highlight)
        assertTrue(text.before!!.endsWith("a broken "))
    }

    @Test
    fun locatorSurvivesItsJson() {
        val locator = Locator(
            href = "/OEBPS/chapter2.xhtml", type = "application/xhtml+xml", title = "The Pass",
            locations = Locator.Locations(fragments = listOf("section2"), progression = 0.5, position = 4, totalProgression = 0.6),
            text = Locator.Text(before = "the ", highlight = "pass", after = " was")
        )
        // Writes the locator to a JSON string and parses it back, so any field lost or changed on
        // the way breaks equality.
        assertEquals(locator, Locator.fromJSON(JSONObject(locator.toJSON().toString())))
    }

    @Test
    fun serverServesTheResourcesOfAnAddedPublication() {
        // A free port, found by binding port 0 and then releasing it.
        val port = ServerSocket(0).use { it.localPort }
        val server = Server(port, context)
        server.start()
        try {
            // The returned base URL is where the book's resources are served, and the relative
            // href is resolved against it.
            val base = server.addPublication(book(), null)
            val page = URL(base, "OEBPS/chapter1.xhtml").readText()
            assertTrue("The Old Chest" in page)
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop()
        }
    }

    @Test
    fun aFileThatIsNotAnEpubFailsToOpen() {
        // Plain text is not a zip archive, so open returns a failure instead of throwing.
        val file = File(context.filesDir, "notes.epub").apply { writeText("not a zip") }
        assertTrue(open(file).isFailure)
    }
}
