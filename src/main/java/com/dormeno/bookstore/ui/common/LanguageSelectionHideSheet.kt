/*
 * Suspending action whose only effect is hiding the sheet layout held by AppState.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

internal class LanguageSelectionHideSheet(private val appState: AppState){


    suspend operator fun invoke(){
        appState.hideSheetLayout()
    }


}
