/*
 * Closed set of two singleton cases, so a when over them needs no else branch.
 */
package com.dormeno.bookstore.ui.screen

sealed class BookDetailBottomSheetContents {
    object LanguageList : BookDetailBottomSheetContents()
    object CustomList : BookDetailBottomSheetContents()
}
