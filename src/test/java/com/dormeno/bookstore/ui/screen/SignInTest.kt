package com.dormeno.bookstore.ui.screen

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.MainActivity
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignInTest : AppTest() {

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()

    private fun openLogin() {
        waitForText("Try it now")
        click("Sign in")
        waitForText("Forgot your password?")
    }

    @Test
    fun logInChecksTheFormShowsTheServersErrorAndRestartsIntoMain() {
        openLogin()
        click("Sign in")
        waitForText("E-posta boş olamaz")

        field(0).performTextReplacement("demo@example.com")
        field(1).performTextReplacement("wrong-password")
        click("Sign in")
        waitForText("E-mail or password is wrong.")

        click("Try again")
        field(1).performTextReplacement("demo1234")
        click("Sign in")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        compose.waitUntil(15_000) { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertTrue(dataStore.accessToken.isNotEmpty())
        assertEquals("demo@example.com", dataStore.profile?.email)
    }

    @Test
    fun forgottenPasswordMailsAKnownAddressAndRefusesAnUnknownOne() {
        openLogin()
        click("Forgot your password?")
        waitForText("Send new password")
        field(0).performTextReplacement("nobody@example.com")
        click("Send new password")
        waitForText("No account uses this e-mail address.")

        click("Try again")
        field(0).performTextReplacement("demo@example.com")
        click("Send new password")
        compose.waitUntil(15_000) { StubServer.shared.output.any { "MAIL to=demo@example.com password-reset" in it } }
    }
}

class SignedInTest : AppTest() {

    override fun beforeLaunch() = com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")

    @Test
    fun aStoredTokenOpensMainAndSigningOutClearsItAndRestartsOnWelcome() {
        waitForText("Audiobooks")
        compose.onAllNodesWithText("Profile").onFirst().performClick()
        waitForText("Sign Out")
        compose.onNodeWithText("Sign Out").performClick()
        assertTrue(dataStore.accessToken.isEmpty())
        val restart = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
    }
}
