/*
 * Closed set of two singleton cases, allowing exhaustive when matching over them.
 */
package com.dormeno.bookstore.ui.common

sealed class PlayerBottomSheetContents {
    object ChapterList:PlayerBottomSheetContents()
    object SoundMarkList:PlayerBottomSheetContents()
}
