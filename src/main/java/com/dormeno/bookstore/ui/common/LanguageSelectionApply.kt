/*
 * Joins the cultures of the selected languages into one string, hands it to the main view model's
 * changeLanguage, then hides the sheet layout.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Language

internal class LanguageSelectionApply(
    private val list:List<Language>,
    private val appState: AppState
){


    suspend operator fun invoke(){
        // each selected culture is followed by a comma
        var selectedCultures = ""
        for (language in list) {
            // For example, with en and fr selected this builds "en,fr,".
            if (language.selected) selectedCultures = selectedCultures + language.culture + ","
        }


        appState.mainViewModel.changeLanguage(selectedCultures)
        appState.hideSheetLayout()

    }

}
