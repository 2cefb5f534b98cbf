package com.dormeno.bookstore.testing

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement

/** Searches the shop from the Search tab. */
fun AppTest.search(query: String) {
    waitForText("Search")
    click("Search")
    waitForText("Book, author or publisher name")
    compose.onNodeWithText("Book, author or publisher name").performTextReplacement(query)
    compose.onNodeWithText(query).performImeAction()
}

/** Finds a book through Search and opens its detail. */
fun AppTest.openBook(query: String, title: String) {
    search(query)
    waitForText(title)
    click(title)
    waitForText("Book information")
}
