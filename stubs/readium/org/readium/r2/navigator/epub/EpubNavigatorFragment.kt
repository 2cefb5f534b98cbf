// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// A plain navigator for the reader activity: a WebView that loads the current reading-order
// resource from the local Server. Page layout is the WebView's own (no pagination); text
// selection and decorations go through a small injected script.
package org.readium.r2.navigator.epub

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import java.net.URL
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.Navigator
import org.readium.r2.navigator.SelectableNavigator
import org.readium.r2.navigator.Selection
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref
import org.readium.r2.shared.util.percentDecodePath
import org.readium.r2.shared.util.percentEncodePath

/**
 * Shows [publication] from [baseUrl] (as returned by `Server.addPublication`), starting at
 * [initialLocator] (or the first resource). Because it takes constructor arguments, an activity
 * that can be recreated should install [createFactory] as its fragment factory.
 */
class EpubNavigatorFragment(
    override val publication: Publication,
    baseUrl: String,
    initialLocator: Locator? = null,
    private val listener: Listener? = null
) : Fragment(), Navigator, SelectableNavigator, DecorableNavigator {

    constructor(publication: Publication, baseUrl: URL, initialLocator: Locator? = null, listener: Listener? = null) :
        this(publication, baseUrl.toString(), initialLocator, listener)

    interface Listener : Navigator.Listener

    val baseUrl: String = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

    /** Used instead of the WebView's own action mode when the user selects text. */
    var selectionActionModeCallback: ActionMode.Callback? = null

    private val readingOrder: List<Link> get() = publication.readingOrder
    private val _currentLocator = MutableStateFlow(
        initialLocator?.let { resolve(it) }
            ?: readingOrder.firstOrNull()?.let { resolve(it.toLocator()) }
            ?: Locator(href = "/", type = "text/html")
    )
    override val currentLocator: StateFlow<Locator> get() = _currentLocator

    private var webView: NavigatorWebView? = null
    private var pageLoaded = false
    private var pendingProgression: Double? = null

    @Volatile
    private var selection: Selection? = null
    private val decorationGroups: MutableMap<String, List<Decoration>> = Collections.synchronizedMap(LinkedHashMap())
    private val decorationListeners = CopyOnWriteArrayList<Pair<String, DecorableNavigator.DecorationListener>>()

    /** The decorations last applied, by group. */
    val decorations: Map<String, List<Decoration>> get() = synchronized(decorationGroups) { decorationGroups.toMap() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { BundleCompat.getParcelable(it, KEY_LOCATOR, Locator::class.java) }
            ?.let { resolve(it) }
            ?.let { _currentLocator.value = it }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = NavigatorWebView(requireContext(), this)
        web.settings.javaScriptEnabled = true
        web.addJavascriptInterface(JsBridge(this), "R2Bridge")
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                onPageLoaded(url)
            }
        }
        webView = web
        load(_currentLocator.value)
        return web
    }

    override fun onDestroyView() {
        webView = null
        pageLoaded = false
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_LOCATOR, _currentLocator.value)
    }

    // Navigator

    override fun go(locator: Locator, animated: Boolean, completion: () -> Unit): Boolean {
        // The animated flag is ignored here, unlike Readium, where it animates the move.
        val target = resolve(locator) ?: return false
        selection = null
        _currentLocator.value = target
        onMain { load(target) }
        listener?.onJumpToLocator(target)
        completion()
        return true
    }

    override fun go(link: Link, animated: Boolean, completion: () -> Unit): Boolean =
        go(link.toLocator(), animated, completion)

    /**
     * This steps a whole reading-order resource at a time and lands at the start of the next one.
     * Readium's navigator, in its default paginated mode, turns one screen page first and changes
     * resource only after the last page.
     */
    override fun goForward(animated: Boolean, completion: () -> Unit): Boolean {
        val index = readingOrder.indexOfFirstWithHref(_currentLocator.value.href) ?: return false
        val next = readingOrder.getOrNull(index + 1) ?: return false
        return go(next.toLocator(), animated, completion)
    }

    override fun goBackward(animated: Boolean, completion: () -> Unit): Boolean {
        val index = readingOrder.indexOfFirstWithHref(_currentLocator.value.href) ?: return false
        val previous = readingOrder.getOrNull(index - 1) ?: return false
        return go(previous.toLocator(), animated, completion)
    }

    // SelectableNavigator

    /** The last non-empty text selection reported by the page (kept until cleared or a move). */
    override suspend fun currentSelection(): Selection? = selection

    override fun clearSelection() {
        selection = null
        onMain { webView?.evaluateJavascript("window.getSelection && window.getSelection().removeAllRanges();", null) }
    }

    /** Called by the page script when the selected text changes; [highlight] is the selected text. */
    fun onSelectionChanged(before: String?, highlight: String?, after: String?) {
        if (highlight.isNullOrBlank()) return
        selection = Selection(_currentLocator.value.copy(text = Locator.Text(before, highlight, after)))
    }

    // DecorableNavigator

    override suspend fun applyDecorations(decorations: List<Decoration>, group: String) {
        decorationGroups[group] = decorations.toList()
        onMain { renderDecorations(group) }
    }

    override fun addDecorationListener(group: String, listener: DecorableNavigator.DecorationListener) {
        decorationListeners.add(group to listener)
    }

    override fun removeDecorationListener(listener: DecorableNavigator.DecorationListener) {
        decorationListeners.filter { it.second == listener }.forEach { decorationListeners.remove(it) }
    }

    /** Called by the page script when a drawn decoration is tapped. */
    fun onDecorationActivated(group: String, id: String): Boolean {
        val decoration = decorationGroups[group]?.firstOrNull { it.id == id } ?: return false
        return decorationListeners.any { (g, l) -> g == group && l.onDecorationActivated(decoration, group) }
    }

    // Internals

    /** [locator] moved onto its reading-order resource, with progressions filled in; null if not found. */
    private fun resolve(locator: Locator): Locator? {
        val index = readingOrder.indexOfFirstWithHref(locator.href) ?: return null
        val link = readingOrder[index]
        val progression = (locator.locations.progression ?: 0.0).coerceIn(0.0, 1.0)
        // Positions here count reading-order resources. With 10 resources, a locator in the third
        // one at progression 0.5 gets position 3 and totalProgression (2 + 0.5) / 10 = 0.25.
        // Readium instead numbers positions from the publication's positions list, so one long
        // resource spans several positions.
        return locator.copy(
            href = link.href,
            type = link.type ?: locator.type,
            title = locator.title ?: link.title,
            locations = locator.locations.copy(
                progression = progression,
                position = index + 1,
                totalProgression = (index + progression) / readingOrder.size
            )
        )
    }

    private fun load(locator: Locator) {
        val web = webView ?: return
        val fragment = locator.locations.fragments.firstOrNull()
        pageLoaded = false
        pendingProgression = locator.locations.progression?.takeIf { fragment == null && it > 0.0 }
        web.loadUrl(baseUrl + percentEncodePath(locator.href.removePrefix("/")) + (fragment?.let { "#$it" } ?: ""))
    }

    private fun onPageLoaded(url: String?) {
        val web = webView ?: return
        pageLoaded = true
        // Follow links the user tapped inside the page.
        if (url != null && url.startsWith(baseUrl)) {
            val href = "/" + percentDecodePath(url.removePrefix(baseUrl).substringBefore('#').substringBefore('?'))
            if (href != _currentLocator.value.href) {
                val link = readingOrder.firstOrNull { it.href == href }
                if (link != null) resolve(link.toLocator())?.let { _currentLocator.value = it }
            }
        }
        web.evaluateJavascript(PAGE_SCRIPT, null)
        val progression = pendingProgression
        if (progression != null) {
            web.evaluateJavascript(
                "var e=document.scrollingElement||document.body;window.scrollTo(0,(e.scrollHeight-window.innerHeight)*$progression);"
            ) { pendingProgression = null }
        }
        synchronized(decorationGroups) { decorationGroups.keys.toList() }.forEach { renderDecorations(it) }
    }

    internal fun onScrolled(scrollY: Int, scrollRange: Int) {
        if (!pageLoaded || pendingProgression != null) return
        val current = _currentLocator.value
        val progression = if (scrollRange > 0) (scrollY.toDouble() / scrollRange).coerceIn(0.0, 1.0) else 0.0
        resolve(current.copy(locations = current.locations.copy(progression = progression, fragments = emptyList())))
            ?.let { _currentLocator.value = it }
    }

    private fun renderDecorations(group: String) {
        val web = webView ?: return
        if (!pageLoaded) return
        val href = _currentLocator.value.href
        val items = JSONArray()
        // The page script draws each decoration around the first occurrence of its highlight text
        // inside a single text node. The before and after context is not used, and text split
        // across elements is not drawn. Readium instead anchors decorations in the page by using
        // that context.
        decorationGroups[group].orEmpty().filter { it.locator.href == href }.forEach { decoration ->
            val text = decoration.locator.text.highlight?.takeIf { it.isNotBlank() } ?: return@forEach
            val css = cssFor(decoration.style) ?: return@forEach
            items.put(JSONObject().put("id", decoration.id).put("text", text).put("css", css))
        }
        web.evaluateJavascript("window.__r2deco && window.__r2deco(${JSONObject.quote(group)}, $items);", null)
    }

    private fun cssFor(style: Decoration.Style): String? {
        fun rgb(tint: Int) = "${(tint shr 16) and 0xFF},${(tint shr 8) and 0xFF},${tint and 0xFF}"
        // Only the two built-in styles get CSS here. Any other style gives null and is skipped,
        // unlike Readium, where an app can register templates for its own styles.
        return when (style) {
            is Decoration.Style.Highlight ->
                "background-color:rgba(${rgb(style.tint)},${if (style.isActive) 0.6 else 0.35});"
            is Decoration.Style.Underline ->
                "border-bottom:${if (style.isActive) 3 else 2}px solid rgb(${rgb(style.tint)});"
            else -> null
        }
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else webView?.post { action() }
    }

    /** Receives calls from the page script (on the WebView's JavaBridge thread). */
    class JsBridge internal constructor(private val fragment: EpubNavigatorFragment) {
        @JavascriptInterface
        fun onSelectionChanged(before: String?, highlight: String?, after: String?) =
            fragment.onSelectionChanged(before, highlight, after)

        @JavascriptInterface
        fun onDecorationActivated(group: String, id: String) {
            fragment.webView?.post { fragment.onDecorationActivated(group, id) }
        }
    }

    private class NavigatorWebView(context: Context, private val fragment: EpubNavigatorFragment) : WebView(context) {
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            fragment.onScrolled(t, computeVerticalScrollRange() - height)
        }

        override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? =
            super.startActionMode(fragment.selectionActionModeCallback ?: callback, type)

        override fun startActionMode(callback: ActionMode.Callback?): ActionMode? =
            super.startActionMode(fragment.selectionActionModeCallback ?: callback)
    }

    companion object {
        private const val KEY_LOCATOR = "org.readium.r2.navigator.epub.locator"

        /** A factory that builds this fragment with the given arguments (other classes as usual). */
        fun createFactory(
            publication: Publication,
            baseUrl: String,
            initialLocator: Locator? = null,
            listener: Listener? = null
        ): FragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == EpubNavigatorFragment::class.java.name) {
                    EpubNavigatorFragment(publication, baseUrl, initialLocator, listener)
                } else {
                    super.instantiate(classLoader, className)
                }
        }

        /** Reports selections (30 characters of context each side) and draws decorations. */
        private val PAGE_SCRIPT = """
            (function () {
              if (window.__r2) return; window.__r2 = true;
              document.addEventListener('selectionchange', function () {
                var s = window.getSelection(), t = s ? s.toString() : '', b = '', a = '';
                if (t && s.rangeCount) {
                  var r = s.getRangeAt(0), x = document.createRange();
                  x.selectNodeContents(document.body); x.setEnd(r.startContainer, r.startOffset); b = x.toString().slice(-30);
                  x.selectNodeContents(document.body); x.setStart(r.endContainer, r.endOffset); a = x.toString().slice(0, 30);
                }
                R2Bridge.onSelectionChanged(b, t, a);
              });
              window.__r2deco = function (group, items) {
                var old = document.querySelectorAll('span[data-r2-group]');
                for (var i = 0; i < old.length; i++) {
                  var e = old[i], p = e.parentNode;
                  if (e.getAttribute('data-r2-group') !== group) continue;
                  while (e.firstChild) p.insertBefore(e.firstChild, e);
                  p.removeChild(e); p.normalize();
                }
                items.forEach(function (d) {
                  var w = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false), n;
                  while ((n = w.nextNode())) {
                    var k = n.nodeValue.indexOf(d.text);
                    if (k < 0) continue;
                    var r = document.createRange(); r.setStart(n, k); r.setEnd(n, k + d.text.length);
                    var sp = document.createElement('span');
                    sp.setAttribute('data-r2-group', group); sp.setAttribute('style', d.css);
                    sp.addEventListener('click', function (ev) { ev.stopPropagation(); R2Bridge.onDecorationActivated(group, d.id); });
                    r.surroundContents(sp);
                    break;
                  }
                });
              };
            })();
        """.trimIndent()
    }
}
