/*
 * Applies a chosen highlight style and tint. A known highlight id is restyled; with no id, the
 * navigator's current text selection becomes a new highlight. In both cases the popup is dismissed
 * and the action mode is finished afterwards.
 */
package com.dormeno.bookstore.reader

class SelectHighlightTintJob(
    private val highlightId: Long?,
    private val activity: ReaderActivity,
    private val style: com.dormeno.bookstore.data.model.Highlight.Style,
    private val tint: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (highlightId != null) {
            activity.bookViewModel.updateHighlightStyle(highlightId, style, tint)
        } else {
            (activity.navigator as? org.readium.r2.navigator.SelectableNavigator)?.let { navigator ->
                navigator.currentSelection()?.let { selection ->
                    activity.bookViewModel.addHighlight(
                        locator = selection.locator,
                        style = style,
                        tint = tint
                    )
                }
                // The selection is cleared even when there was none to highlight.
                navigator.clearSelection()
            }
        }
        // The safe calls skip a popup or action mode that is null.
        activity.popupWindow?.dismiss()
        activity.mode?.finish()
    }
}
