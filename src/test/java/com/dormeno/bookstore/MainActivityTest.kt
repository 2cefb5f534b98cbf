/*
 * Drives the launched app through AppTest's compose rule, waiting for each text to appear before
 * acting on it: a fresh start shows the welcome screen, and Try it now opens the home groups.
 */
package com.dormeno.bookstore

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dormeno.bookstore.testing.AppTest
import org.junit.Test

class MainActivityTest : AppTest() {

    @Test
    fun freshInstallOpensOnWelcome() {
        waitForText("Try it now")
        compose.onNodeWithText("Sign in").assertExists()
    }

    @Test
    fun tryNowShowsTheServersHomeGroups() {
        waitForText("Try it now")
        compose.onNodeWithText("Try it now").performClick()
        waitForText("Audiobooks")
        // Several groups can carry See all, so only the first is checked.
        compose.onAllNodesWithText("See all").onFirst().assertExists()
    }
}
