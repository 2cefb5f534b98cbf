package com.dormeno.bookstore.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import com.dormeno.bookstore.testing.AppTest
import org.junit.Test

/** Catalogue jobs of a signed-in user (try-now mode has no bottom bar on Home), against the shop's server in stubs/. */
class CatalogueTest : AppTest() {

    override fun beforeLaunch() = com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")

    private fun openHome() = waitForText("Audiobooks")

    @Test
    fun searchFindsBooksByTheirName() {
        openHome()
        click("Search")
        waitForText("Book, author or publisher name")
        compose.onNodeWithText("Book, author or publisher name").performTextReplacement("lighthouse")
        compose.onNodeWithText("lighthouse").performImeAction()
        waitForText("The Lighthouse Keeper")
    }

    @Test
    fun publishersListOpensAPublishersBooks() {
        openHome()
        click("Publishers")
        waitForText("Harbour Lane Press")
        click("Harbour Lane Press")
        waitForText("The Map of the Lost City")
    }

    @Test
    fun authorsListOpensAnAuthorsBooks() {
        openHome()
        click("Authors")
        waitForText("Margaret Hale")
        click("Margaret Hale")
        waitForText("Small Garden Stories")
    }
}
