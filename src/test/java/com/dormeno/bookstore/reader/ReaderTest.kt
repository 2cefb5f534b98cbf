/*
 * Each test signs in as the demo user before MainActivity starts, opens the free book from its
 * detail screen, and builds ReaderActivity by hand from the intent MainActivity asked to start for
 * a result, since Robolectric records that launch without performing it. The tests then drive the
 * reader's buttons, bottom sheets and navigator. They check the outcome in the book DAO's records
 * for "book2", in the URL and page the web view loaded, or in the reader's shared preferences.
 * Work off the main thread is awaited with waitFor. Sheets are dialogs, looked up through
 * ShadowDialog's latest dialog, so every lookup sees the sheet opened last.
 */
package com.dormeno.bookstore.reader

import android.webkit.WebView
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.local.DatabaseModule
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.find
import com.dormeno.bookstore.testing.logIn
import com.dormeno.bookstore.testing.openBook
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.readium.r2.navigator.epub.EpubNavigatorFragment

/** Reader jobs on a free book, opened as its Read button opens it, with the shop's server in stubs/. */
class ReaderTest : AppTest() {

    /**
     * Runs before MainActivity launches, so the app starts with the tokens already stored and
     * shows a signed-in user.
     */
    override fun beforeLaunch() = logIn("demo@example.com", "demo1234")

    /**
     * Built through the app's own DatabaseModule, so the assertions read the bookmarks, highlights
     * and progression that the reader stored.
     */
    private val bookDao by lazy { DatabaseModule.provideAppDatabase(ApplicationProvider.getApplicationContext()).bookDao() }

    /** Reads "The Map of the Lost City" from its detail, as ReaderContract starts the reader. */
    private fun openReader(again: Boolean = false): ReaderActivity {
        // With again set, the search is skipped: the book's detail is still showing in
        // MainActivity after a reader is finished.
        if (!again) openBook("map", "The Map of the Lost City")
        click("READ")
        // Waits on the compose test clock until MainActivity has recorded its request to start an
        // activity for a result.
        compose.waitUntil(15_000) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        // The recorded launch is taken and consumed, so a later call waits for the next one. The
        // activity is then built from its intent and brought through setup.
        return Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(compose.activity).nextStartedActivityForResult.intent).setup().get()
    }

    /**
     * Hrefs of the publication parsed from the activity's intent. The !! fails the test when the
     * intent yields none.
     */
    private val ReaderActivity.hrefs get() = ReaderContract.parseIntent(this)!!.publication.readingOrder.map { it.href }
    /**
     * Compared with entries of hrefs to tell which resource the navigator shows.
     */
    private val ReaderActivity.href get() = navigator.currentLocator.value.href

    private fun ReaderActivity.click(id: Int) = requireViewById<View>(id).performClick()

    /** The list in the sheet last opened, once it shows [count] rows or more. */
    private fun sheetList(count: Int = 1): RecyclerView {
        lateinit var list: RecyclerView
        // Needs both the adapter's item count and the laid-out child count to reach count, because
        // row() reads bound view holders that exist only once rows are laid out.
        waitFor {
            ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.takeIf { (it.adapter?.itemCount ?: 0) >= count && it.childCount >= count }?.also { list = it } != null
        }
        return list
    }

    /**
     * The !! fails the test when the row at this position has no bound view.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun opensTheBookAtItsFirstResource() {
        val reader = openReader()
        assertEquals("The Map of the Lost City", reader.requireViewById<TextView>(R.id.toolbarTitle).text)
        val webView = reader.requireViewById<View>(R.id.container).find<WebView>()!!
        // The loaded URL ends with the href minus its leading slash. For example, "/ch1.xhtml"
        // must match a URL ending in "ch1.xhtml".
        waitFor { shadowOf(webView).lastLoadedUrl?.endsWith(reader.hrefs.first().removePrefix("/")) == true }
    }

    @Test
    fun contentsListTheChaptersWithTheirSectionsAndMoveThere() {
        val reader = openReader()
        reader.click(R.id.imageViewContents)
        val contents = sheetList(3)
        // Row 1 is the second chapter. Its sections list stays empty until the row is expanded and
        // empties again when it is collapsed.
        val mountainRoad = contents.row(1)
        assertEquals("The Mountain Road", mountainRoad.requireViewById<TextView>(R.id.textViewTitle).text)
        val sections = mountainRoad.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(0, sections.adapter!!.itemCount)
        mountainRoad.requireViewById<View>(R.id.imageViewExpand).performClick()
        assertEquals(1, sections.adapter!!.itemCount)
        mountainRoad.requireViewById<View>(R.id.imageViewExpand).performClick()
        assertEquals(0, sections.adapter!!.itemCount)
        mountainRoad.performClick()
        // A tap on the chapter row itself moves the navigator to the second resource.
        waitFor { reader.href == reader.hrefs[1] }
    }

    @Test
    fun bookmarksAreAddedListedOpenedAndRemoved() {
        val reader = openReader()
        val readingOrder = ReaderContract.parseIntent(reader)!!.publication.readingOrder
        // The bookmark is placed on the last resource so that opening it later, from the first
        // resource, is a visible move.
        reader.navigator.go(readingOrder.last())
        waitFor { reader.href == reader.hrefs.last() }
        reader.click(R.id.imageViewBookmark)
        waitFor { runBlocking { bookDao.getBookmarks("book2").first() }.size == 1 }
        // The bookmark button's icon switches to the added drawable once the bookmark is stored.
        waitFor { shadowOf(reader.requireViewById<ImageView>(R.id.imageViewBookmark).drawable).createdFromResId == R.drawable.ic_reader_bookmark_added }
        reader.navigator.go(readingOrder.first())
        waitFor { reader.href == reader.hrefs.first() }
        // Reopens the contents sheet on each call and selects tab 1, the bookmarks. It waits until
        // a row with its remove button is bound, then returns the first row.
        fun bookmarkRow(): View {
            reader.click(R.id.imageViewContents)
            ShadowDialog.getLatestDialog().requireViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            waitFor { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)?.findViewById<View>(R.id.imageViewRemove) != null }
            return ShadowDialog.getLatestDialog().requireViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        }
        bookmarkRow().performClick()
        waitFor { reader.href == reader.hrefs.last() }
        bookmarkRow().requireViewById<View>(R.id.imageViewRemove).performClick()
        waitFor { runBlocking { bookDao.getBookmarks("book2").first() }.isEmpty() }
    }

    @Test
    fun searchListsMatchesAndMovesToOne() {
        val reader = openReader()
        reader.click(R.id.imageViewSearch)
        val field = ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.edittextSearch)
        field.setText("towers")
        // Submits the text as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = sheetList()
        assertTrue(results.row(0).requireViewById<TextView>(R.id.textViewTitle).text.isNotEmpty())
        results.row(0).performClick()
        // The match tapped lies in the third resource of the reading order.
        waitFor { reader.href == reader.hrefs[2] }
    }

    @Test
    fun settingsChangeAndAreKept() {
        val reader = openReader()
        reader.click(R.id.imageViewSettings)
        val sheet = ShadowDialog.getLatestDialog()
        val size = sheet.requireViewById<TextView>(R.id.textViewFontSize).text.toString()
        sheet.requireViewById<View>(R.id.imageViewIncrease).performClick()
        assertNotEquals(size, sheet.requireViewById<TextView>(R.id.textViewFontSize).text.toString())
        sheet.requireViewById<View>(R.id.themeDark).performClick()
        val preferences = reader.getSharedPreferences("reader_settings", Context.MODE_PRIVATE)
        // The theme choice is in the "reader_settings" preferences as soon as it is tapped. A
        // missing key reads as -1 and fails the test.
        assertEquals(UserSettings.APPEARANCE_DARK, preferences.getInt(UserSettings.APPEARANCE_REF, -1))
        sheet.dismiss()
        reader.click(R.id.imageViewSettings)
        // The reopened sheet still shows the changed size, so the setting outlives the sheet that
        // changed it.
        assertNotEquals(size, ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.textViewFontSize).text.toString())
        // A page reached afterwards is served with the settings: the larger font and the dark theme's colours
        reader.navigator.go(ReaderContract.parseIntent(reader)!!.publication.readingOrder.last())
        val webView = reader.requireViewById<View>(R.id.container).find<WebView>()!!
        waitFor { shadowOf(webView).lastLoadedUrl?.endsWith(reader.hrefs.last().removePrefix("/")) == true }
        // Fetches the page from the URL the web view loaded, so the check sees the page as served,
        // styles included.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // Drops the alpha byte and formats the rest as six hex digits. For example, 0xFF121212
        // becomes "#121212".
        val dark = String.format("#%06X", 0xFFFFFF and reader.getColor(R.color.reader_theme_dark))
        // The whole page is the failure message, so a failed run shows what was served.
        assertTrue(page, listOf("font-size: 125.0%;", "background-color: $dark;", "color: #FFFFFF;").all { it in page })
    }

    @Test
    fun readingPositionIsSavedAndTheBookReopensThere() {
        val reader = openReader()
        val lastChapter = reader.hrefs.last()
        reader.navigator.go(ReaderContract.parseIntent(reader)!!.publication.readingOrder.last())
        // Progression is stored as Locator JSON. The wait ends once its href names the last
        // chapter.
        waitFor { runBlocking { bookDao.select("book2") }?.progression?.let { Locator.fromJSON(JSONObject(it))?.href } == lastChapter }
        reader.finish()
        // A reader started again from the detail opens at the saved position.
        assertEquals(lastChapter, openReader(again = true).href)
    }

    private fun highlights() = runBlocking { bookDao.getHighlightsForBook("book2").first() }

    private fun popup() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow

    /** Taps the drawn highlight, as the page script reports it, and gives the menu it opens. */
    private fun EpubNavigatorFragment.tap(highlight: Highlight): View {
        // The popup shown before the tap is kept, so that only a newly opened popup ends the wait.
        val before = popup()
        // Retried until the navigator reports that the "highlights" decoration was handled.
        waitFor { onDecorationActivated("highlights", "${highlight.id}-highlight") }
        waitFor { popup() !== before && popup().isShowing }
        return popup().contentView
    }

    @Test
    fun highlightsAreMadeAnnotatedListedAndDeleted() {
        val reader = openReader()
        val navigator = reader.navigator as EpubNavigatorFragment
        // What the page script reports when the reader selects a word
        navigator.onSelectionChanged("in the light of the full ", "moon", ".")
        val webView = reader.requireViewById<View>(R.id.container).find<WebView>()!!
        // Menu.FIRST is the first item the reader adds to the selection menu. Its colour popup is
        // then used to pick red.
        webView.startActionMode(null, ActionMode.TYPE_PRIMARY)!!.menu.performIdentifierAction(Menu.FIRST, 0)
        popup().contentView.requireViewById<View>(R.id.red).performClick()
        waitFor { highlights().size == 1 }
        val highlight = highlights().single()
        // The tint is stored as the resolved colour int, not the resource id.
        assertEquals(reader.getColor(R.color.highlight_red), highlight.tint)
        assertEquals("moon", highlight.locator.text.highlight)
        // A tap on the drawn highlight opens its menu; its note is written there
        navigator.tap(highlight).requireViewById<View>(R.id.annotation).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.note) != null }
        ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.note).setText("Full moon")
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.positive).performClick()
        waitFor { highlights().single().annotation == "Full moon" }
        reader.click(R.id.imageViewContents)
        // Tab 2 of the contents sheet lists the highlights with their text.
        ShadowDialog.getLatestDialog().requireViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewText)?.text?.contains("moon") == true }
        // The contents sheet is closed before the highlight is tapped for its menu again.
        ShadowDialog.getLatestDialog().dismiss()
        navigator.tap(highlight).requireViewById<View>(R.id.del).performClick()
        waitFor { highlights().isEmpty() }
    }
}
