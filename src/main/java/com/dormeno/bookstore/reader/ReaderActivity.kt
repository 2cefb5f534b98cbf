/*
 * Hosts one publication in an EPUB navigator fragment and connects it to the outline, search and
 * settings bottom sheets and to highlight editing. onCreate parses the input, installs a fragment
 * factory before super.onCreate, attaches the navigator by tag, then starts collectors. One
 * collector saves every new position and restarts the bookmark icon job. Two others push the view
 * model's highlight and search decorations into the navigator. The fields popupWindow, mode,
 * contentsDialog and bookmarkJob track whichever popup, action mode, outline sheet and icon
 * collector is current, so each new one can replace or close the previous one.
 */
package com.dormeno.bookstore.reader

import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.databinding.ActivityReaderBinding
import com.dormeno.bookstore.databinding.BottomSheetReaderContentBinding
import com.dormeno.bookstore.databinding.BottomSheetReaderSearchBinding
import com.dormeno.bookstore.databinding.BottomSheetReaderSettingsBinding
import com.dormeno.bookstore.databinding.PopupNoteBinding
import com.dormeno.bookstore.databinding.ViewActionModeBinding
import com.dormeno.bookstore.viewmodel.BookViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Navigator
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/**
 * Reads one publication, given by ReaderContract. The toolbar opens search, the bookmark toggle,
 * the outline (contents, bookmarks, highlights) and the settings; selected text can be
 * highlighted, underlined or annotated.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ReaderActivity : Hilt_ReaderActivity() {

    @Inject
    lateinit var contentsAdapter: ContentsAdapter

    @Inject
    lateinit var bookmarksAdapter: BookmarksAdapter

    /**
     * Its itemClickListener is reassigned each time the search sheet opens, so a click always
     * reaches the newest sheet's dialog.
     */
    @Inject
    lateinit var searchAdapter: SearchAdapter

    @Inject
    lateinit var highlightsAdapter: HighlightsAdapter

    /**
     * Public because BookmarkIconCollector sets the bookmark icon through it; it is only assigned
     * once onCreate gets past the input check.
     */
    lateinit var binding: ActivityReaderBinding

    /**
     * BookmarkIconJob also reads bookmarks through this; onCreate sets its publication and bookId
     * before any collector is launched.
     */
    val bookViewModel: BookViewModel by viewModels()

    /**
     * The EpubNavigatorFragment found by NAVIGATOR_FRAGMENT_TAG, kept as the general Navigator
     * type and cast where selection or decorations are needed.
     */
    lateinit var navigator: Navigator

    /** The highlight menu while it is shown. */
    var popupWindow: PopupWindow? = null

    /** The text selection's action mode while it is shown. */
    var mode: ActionMode? = null

    private lateinit var publication: Publication
    private lateinit var bookId: String
    private lateinit var userSettings: UserSettings
    /**
     * The collector for the current position's bookmark icon, replaced on every page change.
     */
    private var bookmarkJob: Job? = null
    /**
     * Non-null only while the outline sheet is shown, so navigationInterface can close it after a
     * jump.
     */
    private var contentsDialog: BottomSheetDialog? = null

    /**
     * Outline fragments get this instead of the activity, so they can only move the navigator.
     */
    interface NavigationInterface {
        fun navigateTo(locator: Locator)
        fun navigateTo(link: Link)
    }

    /**
     * Moves the navigator for the outline fragments and closes the outline.
     */
    private val navigationInterface = object : NavigationInterface {
        override fun navigateTo(locator: Locator) {
            navigator.go(locator)
            contentsDialog?.dismiss()
        }

        override fun navigateTo(link: Link) {
            navigator.go(link)
            contentsDialog?.dismiss()
        }
    }

    /**
     * The order matters: the factory must exist before super.onCreate, and the navigator must be
     * attached before the collectors that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val input = ReaderContract.parseIntent(this)
        if (input == null) {
            // The publication is gone with the process that opened it, so nothing can be shown.
            super.onCreate(null)
            // super.onCreate has already run, so finishing here is allowed, and no field below is
            // set.
            finish()
            return
        }
        publication = input.publication
        bookId = input.book.id
        // A book read before keeps its last position as Locator JSON (BookViewModel.saveProgression).
        val initialLocator = input.book.progression?.let { Locator.fromJSON(JSONObject(it)) }

        // The navigator and the outline fragments take constructor arguments, so the fragment
        // manager builds them here, also when it restores them.
        val navigatorFactory = EpubNavigatorFragment.createFactory(publication, input.url.toString(), initialLocator)
        // super.onCreate restores saved fragments through the current factory, so it is set first;
        // with the default factory these constructor-argument fragments could not be rebuilt.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (className) {
                    // Matching is by fully qualified class name; anything else, including the
                    // navigator itself, goes to the Readium factory.
                    ContentsFragment::class.java.name -> ContentsFragment(publication, navigationInterface)
                    BookmarksFragment::class.java.name -> BookmarksFragment(bookId, navigationInterface)
                    HighlightsFragment::class.java.name -> HighlightsFragment(bookId, navigationInterface)
                    else -> navigatorFactory.instantiate(classLoader, className)
                }
        }
        super.onCreate(savedInstanceState)

        bookViewModel.publication = publication
        bookViewModel.bookId = bookId

        binding = DataBindingUtil.setContentView(this, R.layout.activity_reader)
        // An empty metadata title falls back to the stored book name.
        binding.toolbarTitle.text = publication.metadata.title.ifEmpty { input.book.name }

        // After recreation the fragment manager has already restored the navigator, so adding it
        // again would give two. commitNow makes it findable by tag on the next line.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, EpubNavigatorFragment::class.java, Bundle(), NAVIGATOR_FRAGMENT_TAG)
                .commitNow()
        }
        val navigatorFragment =
            supportFragmentManager.findFragmentByTag(NAVIGATOR_FRAGMENT_TAG) as EpubNavigatorFragment
        navigator = navigatorFragment
        // Replaces the navigator's default text selection menu with selectionActionModeCallback.
        navigatorFragment.selectionActionModeCallback = selectionActionModeCallback

        val preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        userSettings = UserSettings(preferences, this, navigatorFragment)
        // Only a saved value overrides the window, so the system brightness stays until the slider
        // is first moved. A saved 75 gives 0.75.
        if (preferences.contains(BRIGHTNESS_KEY)) {
            val layoutParams = window.attributes
            layoutParams.screenBrightness = preferences.getInt(BRIGHTNESS_KEY, 0).toFloat() / 100
            window.attributes = layoutParams
        }

        binding.imageViewBack.setOnClickListener { finish() }
        binding.imageViewSearch.setOnClickListener { showSearchBottomSheet() }
        binding.imageViewBookmark.setOnClickListener { toggleBookmark() }
        binding.imageViewContents.setOnClickListener { showContentsBottomSheet() }
        binding.imageViewSettings.setOnClickListener { showSettingPopup() }

        // Every move of the navigator saves the position and refreshes the bookmark icon.
        lifecycleScope.launch {
            // The collector lives as long as lifecycleScope, so it stops when the activity is
            // destroyed.
            navigator.currentLocator.collect { locator ->
                onPageChanged(locator)
            }
        }

        (navigator as? DecorableNavigator)?.let { decorableNavigator ->
            decorableNavigator.addDecorationListener(HIGHLIGHTS_GROUP, decorationListener)
            lifecycleScope.launch {
                launch {
                    // collectLatest drops an unfinished apply when a newer list arrives, so the
                    // navigator ends up with the latest highlights.
                    bookViewModel.highlightDecorations.collectLatest(ApplyHighlightDecorations(decorableNavigator))
                }
                launch {
                    bookViewModel.searchDecorations.collectLatest(ApplySearchDecorations(decorableNavigator))
                }
            }
        }
    }

    /**
     * Dismissing the popup here keeps it from outliving its window.
     */
    override fun onDestroy() {
        popupWindow?.dismiss()
        // Input is released only when the activity is really finishing; a recreated instance calls
        // parseIntent again in onCreate.
        if (isFinishing) {
            ReaderContract.releaseInput(this)
        }
        super.onDestroy()
    }

    private fun onPageChanged(locator: Locator) {
        // Each position is saved as it arrives, so reopening the book starts from the last one.
        bookViewModel.saveProgression(locator, bookId)
        // The icon follows the bookmarks of this position only, so the previous position's
        // collector stops.
        bookmarkJob?.cancel()
        // The job runs until cancelled, because collect on bookmarks does not return by itself.
        bookmarkJob = lifecycleScope.launch(block = BookmarkIconJob(this, locator))
    }

    /**
     * Adds a bookmark at the current position, or removes the one already there.
     */
    private fun toggleBookmark() {
        // The position is read before launching, so the toggle applies to the page at the moment
        // of the tap.
        val locator = navigator.currentLocator.value
        lifecycleScope.launch {
            // first() takes one snapshot of the list instead of following it. Matching by
            // totalProgression, the same rule BookmarkIconCollector uses, keeps the toggle and the
            // icon in agreement.
            val bookmark = bookViewModel.bookmarks.first()
                .firstOrNull { it.locator.locations.totalProgression == locator.locations.totalProgression }
            if (bookmark == null) {
                bookViewModel.insertBookmark(bookId, publication, locator)
            } else {
                // A matching bookmark without an id is left in place.
                bookmark.id?.let { bookViewModel.removeBookmark(it) }
            }
        }
    }

    private fun showContentsBottomSheet() {
        val bottomSheetBinding = BottomSheetReaderContentBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(bottomSheetBinding.root)
        // Opened fully expanded, and skipCollapsed makes dragging it down close it instead of
        // stopping half open.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true

        // Tab 0 shows contents, 1 bookmarks and 2 highlights, as in OutlineStateAdapter.
        bottomSheetBinding.viewPagerContents.adapter =
            OutlineStateAdapter(this, bookId, publication, navigationInterface)
        // Any position other than 1 or 2 is labelled as contents.
        TabLayoutMediator(bottomSheetBinding.tabLayout, bottomSheetBinding.viewPagerContents) { tab, position ->
            tab.text = getString(
                when (position) {
                    1 -> R.string.reader_bookmarks
                    2 -> R.string.reader_highlights
                    else -> R.string.reader_contents
                }
            )
        }.attach()

        bottomSheetBinding.imageViewBack.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            // Dropping the adapter removes its fragments from the activity.
            bottomSheetBinding.viewPagerContents.adapter = null
            // Cleared so navigationInterface no longer dismisses a closed sheet.
            contentsDialog = null
        }
        // Assigned before show, so an outline jump can close this sheet as soon as it appears.
        contentsDialog = dialog
        dialog.show()
    }

    private fun showSearchBottomSheet() {
        val bottomSheetBinding = BottomSheetReaderSearchBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true

        // The list shows the paged results; scrolling it loads the next pages, which also reach
        // searchLocators and the search decorations.
        val searchResultAdapter = SearchResultAdapter()
        // One listener serves both adapters: a result click moves the navigator and closes this
        // sheet.
        val itemClickListener = object : SearchAdapter.ItemClickListener {
            override fun onItemClick(locator: Locator) {
                navigator.go(locator)
                dialog.dismiss()
            }
        }
        searchResultAdapter.itemClickListener = itemClickListener
        searchAdapter.itemClickListener = itemClickListener
        bottomSheetBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        bottomSheetBinding.recyclerView.adapter = searchResultAdapter

        // The previous query is shown again when the sheet reopens.
        bottomSheetBinding.edittextSearch.setText(bookViewModel.lastSearchQuery)
        // Returning true only for the search action consumes it; other actions return false and
        // keep their default handling.
        bottomSheetBinding.edittextSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                bookViewModel.search(textView.text.toString())
                getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(textView.windowToken, 0)
                true
            } else {
                false
            }
        }
        // Clears both the field and the running search in the view model.
        bottomSheetBinding.imageViewCancelSearch.setOnClickListener {
            bottomSheetBinding.edittextSearch.setText("")
            bookViewModel.cancelSearch()
        }
        bottomSheetBinding.imageViewBack.setOnClickListener { dialog.dismiss() }

        // Both collectors share one parent job so one cancel stops them.
        val searchJob = lifecycleScope.launch {
            launch {
                bookViewModel.searchLocators.collect(SearchLocatorsCollector(bottomSheetBinding, this@ReaderActivity))
            }
            launch {
                // collectLatest drops an unfinished submit when a newer result arrives.
                bookViewModel.searchResult.collectLatest(SubmitSearchResults(searchResultAdapter))
            }
        }
        // Cancelling on dismiss stops the collectors from updating this closed sheet's views.
        dialog.setOnDismissListener { searchJob.cancel() }
        dialog.show()
    }

    private fun showSettingPopup() {
        // Every opening builds a new sheet whose controls start from the current userSettings
        // values.
        val bottomSheetBinding = BottomSheetReaderSettingsBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        bottomSheetBinding.imageViewClose.setOnClickListener { dialog.dismiss() }

        // Each button passes its appearance index to selectAppearance.
        bottomSheetBinding.themeLight.setOnClickListener { selectAppearance(UserSettings.APPEARANCE_LIGHT) }
        bottomSheetBinding.themeSepia.setOnClickListener { selectAppearance(UserSettings.APPEARANCE_SEPIA) }
        bottomSheetBinding.themeDark.setOnClickListener { selectAppearance(UserSettings.APPEARANCE_DARK) }

        bottomSheetBinding.alignmentJustify.setOnClickListener { selectTextAlignment(UserSettings.TEXT_ALIGNMENT_JUSTIFY) }
        bottomSheetBinding.alignmentLeft.setOnClickListener { selectTextAlignment(UserSettings.TEXT_ALIGNMENT_LEFT) }

        // The saved value is shown before the listener is set, so showing it changes nothing.
        bottomSheetBinding.brightness.progress = userSettings.preferences.getInt(BRIGHTNESS_KEY, 50)
        bottomSheetBinding.brightness.setOnSeekBarChangeListener(BrightnessListener(userSettings))

        // The switch shows the current value before its listener is attached, as with brightness.
        bottomSheetBinding.scrollMode.isChecked = userSettings.scroll.on
        bottomSheetBinding.scrollMode.setOnCheckedChangeListener { _, isChecked ->
            userSettings.scroll.on = isChecked
            // The value is saved before the CSS update, the same order FontSelectedListener keeps.
            userSettings.updateSwitchable(userSettings.scroll)
            userSettings.updateViewCSS(UserSettings.SCROLL_REF)
        }

        // The adapter gets fontFamily so the chosen font's row is drawn highlighted.
        bottomSheetBinding.spinnerFont.adapter =
            FontSpinnerAdapter(userSettings.fontNames, userSettings.fontFamily, this)
        bottomSheetBinding.spinnerFont.setSelection(userSettings.fontFamily.index)
        bottomSheetBinding.spinnerFont.onItemSelectedListener =
            FontSelectedListener(userSettings.fontFamily, userSettings.fontOverride, userSettings)

        // Each setting is paired with its own decrease button, value label and increase button.
        bindIncremental(userSettings.fontSize, bottomSheetBinding.imageViewDecrease, bottomSheetBinding.textViewFontSize, bottomSheetBinding.imageViewIncrease)
        bindIncremental(userSettings.lineHeight, bottomSheetBinding.imageViewLineHeightDecrease, bottomSheetBinding.textViewLineHeight, bottomSheetBinding.imageViewLineHeightIncrease)
        bindIncremental(userSettings.pageMargins, bottomSheetBinding.imageViewPageMarginDecrease, bottomSheetBinding.textViewPageMargin, bottomSheetBinding.imageViewPageMarginIncrease)
        bindIncremental(userSettings.wordSpacing, bottomSheetBinding.imageViewWordSpacingDecrease, bottomSheetBinding.textViewWordSpacing, bottomSheetBinding.imageViewWordSpacingIncrease)
        bindIncremental(userSettings.letterSpacing, bottomSheetBinding.imageViewLetterSpacingDecrease, bottomSheetBinding.textViewLetterSpacing, bottomSheetBinding.imageViewLetterSpacingIncrease)

        dialog.show()
    }

    private fun selectAppearance(index: Int) {
        // The index is set, then saved, then applied to the view's CSS, so the view reads the new
        // value.
        userSettings.appearance.index = index
        userSettings.updateEnumerable(userSettings.appearance)
        userSettings.updateViewCSS(UserSettings.APPEARANCE_REF)
    }

    private fun selectTextAlignment(index: Int) {
        userSettings.textAlignment.index = index
        userSettings.updateEnumerable(userSettings.textAlignment)
        userSettings.updateViewCSS(UserSettings.TEXT_ALIGNMENT_REF)
    }

    /**
     * Shows the value of an incremental setting between its decrease and increase buttons.
     */
    private fun bindIncremental(
        incremental: Incremental,
        decrease: AppCompatImageView,
        textView: AppCompatTextView,
        increase: AppCompatImageView
    ) {
        // The label starts from the current value before any click.
        textView.text = incremental.toString()
        decrease.setOnClickListener {
            incremental.decrement()
            textView.text = incremental.toString()
            // Saving and the CSS update follow the change each time, in the same order for both
            // buttons.
            userSettings.updateIncremental(incremental)
            userSettings.updateViewCSS(incremental.ref)
        }
        increase.setOnClickListener {
            incremental.increment()
            textView.text = incremental.toString()
            userSettings.updateIncremental(incremental)
            userSettings.updateViewCSS(incremental.ref)
        }
    }

    /**
     * Replaces the navigator's own menu for selected text.
     */
    private val selectionActionModeCallback = object : ActionMode.Callback {
        // The three items replace the navigator's menu; the mode is kept so the note dialog can
        // finish it on dismiss.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.add(Menu.NONE, MENU_HIGHLIGHT, Menu.NONE, R.string.reader_highlight)
            menu.add(Menu.NONE, MENU_UNDERLINE, Menu.NONE, R.string.reader_underline)
            menu.add(Menu.NONE, MENU_NOTE, Menu.NONE, R.string.reader_annotation)
            this@ReaderActivity.mode = mode
            return true
        }

        // Returning false tells the system the menu did not change.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        // Null ids mean the popups act on the current selection rather than on a saved highlight.
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                MENU_HIGHLIGHT -> showHighlightPopup(Highlight.Style.HIGHLIGHT, null, null)
                MENU_UNDERLINE -> showHighlightPopup(Highlight.Style.UNDERLINE, null, null)
                MENU_NOTE -> showAnnotationPopup(null)
                else -> return false
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Cleared so a later note dismissal does not finish a mode that has already ended.
            this@ReaderActivity.mode = null
        }
    }

    /**
     * A tap on a drawn highlight opens its menu, with the highlight shown as active meanwhile.
     */
    private val decorationListener = DecorableNavigator.DecorationListener { decoration, _ ->
        val highlightId = decoration.extras.getLong("id")
        // The lookup is asynchronous; if no highlight has that id, no menu opens.
        lifecycleScope.launch {
            bookViewModel.highlightById(highlightId)?.let { highlight ->
                showHighlightPopup(highlight.style, highlight.id, highlight.tint)
                // Set after showHighlightPopup, because opening it dismisses any previous popup,
                // whose dismiss listener clears this value.
                bookViewModel.activeHighlightId.value = highlight.id
            }
        }
        // Returning true marks the tap as handled.
        true
    }

    /**
     * The tint menu: a tint makes a new highlight of the selection in this style, or restyles the
     * highlight with highlightId. With a highlight, the current tint is checked and it can be
     * deleted.
     */
    private fun showHighlightPopup(style: Highlight.Style, highlightId: Long?, @ColorInt currentTint: Int?) {
        // Only one highlight menu is open at a time.
        popupWindow?.dismiss()
        val popupBinding = ViewActionModeBinding.inflate(layoutInflater)
        // The navigator gives no position for the selection, so the menu sits at the bottom
        // without its notch.
        popupBinding.notch.visibility = View.GONE
        // A focusable popup, so touches outside it or the back key can dismiss it.
        val popup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isOutsideTouchable = true

        // Five tint buttons, each paired with its color resource.
        mapOf(
            popupBinding.red to R.color.highlight_red,
            popupBinding.green to R.color.highlight_green,
            popupBinding.blue to R.color.highlight_blue,
            popupBinding.yellow to R.color.highlight_yellow,
            popupBinding.purple to R.color.highlight_purple
        ).forEach { (button: RadioButton, colorId: Int) ->
            val tint = ContextCompat.getColor(this, colorId)
            // A button is checked only when its resolved color equals currentTint; for a new
            // highlight currentTint is null, so none is checked.
            button.isChecked = tint == currentTint
            // The resolved tint, not the resource id, is passed on.
            button.setOnClickListener { selectHighlightTint(highlightId, style, tint) }
        }

        popupBinding.annotation.setOnClickListener {
            popup.dismiss()
            showAnnotationPopup(highlightId)
        }
        // Deleting only makes sense for a saved highlight, so the button is hidden otherwise.
        popupBinding.del.visibility = if (highlightId != null) View.VISIBLE else View.GONE
        popupBinding.del.setOnClickListener {
            highlightId?.let { bookViewModel.deleteHighlight(it) }
            popup.dismiss()
        }

        popup.setOnDismissListener {
            bookViewModel.activeHighlightId.value = null
            // The identity check keeps the dismissal of an older popup from clearing the reference
            // to a newer one.
            if (popupWindow === popup) {
                popupWindow = null
            }
        }
        popupWindow = popup
        // Anchored at the bottom center of the activity's root view.
        popup.showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun selectHighlightTint(highlightId: Long?, style: Highlight.Style, @ColorInt tint: Int) {
        // Runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch(block = SelectHighlightTintJob(highlightId, this, style, tint))
    }

    /**
     * The note of the highlight with highlightId, or of a new yellow highlight of the selection.
     */
    private fun showAnnotationPopup(highlightId: Long?) {
        lifecycleScope.launch {
            // A saved highlight takes priority; the selection is only read when there is none.
            val highlight = highlightId?.let { bookViewModel.highlightById(it) }
            val selectableNavigator = navigator as? SelectableNavigator
            val selection = if (highlight == null) selectableNavigator?.currentSelection() else null
            // With neither a highlight nor a selection there is nothing to annotate, so no dialog
            // opens.
            if (highlight == null && selection == null) {
                return@launch
            }
            // A new highlight made from a note is yellow.
            val tint = highlight?.tint ?: ContextCompat.getColor(this@ReaderActivity, R.color.highlight_yellow)

            val noteBinding = PopupNoteBinding.inflate(layoutInflater)
            noteBinding.sidemark.setBackgroundColor(tint)
            // The quoted text comes from the saved highlight, or else from the selection.
            noteBinding.selectText.text = highlight?.locator?.text?.highlight ?: selection?.locator?.text?.highlight
            noteBinding.note.setText(highlight?.annotation)
            val dialog = AlertDialog.Builder(this@ReaderActivity)
                .setView(noteBinding.root)
                .create()
            noteBinding.negative.setOnClickListener { dialog.dismiss() }
            noteBinding.positive.setOnClickListener {
                val annotation = noteBinding.note.text.toString()
                // An existing highlight only gets its note replaced; a new one is added as
                // HIGHLIGHT style with the note, and the selection is then cleared.
                if (highlight != null) {
                    bookViewModel.updateHighlightAnnotation(highlight.id, annotation)
                } else if (selection != null) {
                    bookViewModel.addHighlight(
                        locator = selection.locator,
                        style = Highlight.Style.HIGHLIGHT,
                        tint = tint,
                        annotation = annotation
                    )
                    selectableNavigator?.clearSelection()
                }
                dialog.dismiss()
            }
            // Any way of closing the dialog, including cancel, ends the selection's action mode.
            dialog.setOnDismissListener { mode?.finish() }
            dialog.show()
        }
    }

    companion object {
        private const val NAVIGATOR_FRAGMENT_TAG = "navigator"
        private const val PREFERENCES_NAME = "reader_settings"
        /**
         * The same key BrightnessListener writes, so the saved value is found here and in the
         * settings sheet.
         */
        private const val BRIGHTNESS_KEY = "reader_brightness"
        /**
         * Must equal the group name ApplyHighlightDecorations uses, or taps on highlights would
         * not reach decorationListener.
         */
        private const val HIGHLIGHTS_GROUP = "highlights"

        /**
         * Consecutive ids from Menu.FIRST, used to tell the three selection menu items apart.
         */
        private const val MENU_HIGHLIGHT = Menu.FIRST
        private const val MENU_UNDERLINE = Menu.FIRST + 1
        private const val MENU_NOTE = Menu.FIRST + 2
    }
}
