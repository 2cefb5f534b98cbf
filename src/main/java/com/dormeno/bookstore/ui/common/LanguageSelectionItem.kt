package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dormeno.bookstore.data.model.Language

class LanguageSelectionItem(private val language: Language) {


    @Composable
    operator fun invoke(itemScope: LazyItemScope){
        // Kept for this language item only, and made anew from a newly fetched one (no saved state
        // outlives it); a tap writes it back to language.selected, which LanguageSelectionApply
        // reads.
        val state =remember(language, LanguageSelectionSelectedState(language))
        ItemCheckBox(text=language.name, checkedState=state.value, shouldOnClick=true, callback={
            state.value = !state.value
            language.selected = state.value
        })
    }



}
