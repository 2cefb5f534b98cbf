package com.dormeno.bookstore.ui.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dormeno.bookstore.data.model.Language

/**
 * Initializer for the remembered tick: runs for each new language item, seeding from
 * language.selected.
 */
internal class LanguageSelectionSelectedState(private val language: Language) : () -> MutableState<Boolean> {


    override fun invoke(): MutableState<Boolean> {
        return  mutableStateOf(language.selected)
    }


}
