/*
 * Tests the signed-out flows and how the stored access token is used. SignInTest fills the login,
 * register and forgotten-password forms, checks the messages shown before any request and the
 * server's error dialogs, and on success expects a new MainActivity with the token and profile
 * saved. SignedInTest and ExpiredTokenTest sign in during beforeLaunch; ExpiredTokenTest then
 * overwrites the token with "expired", so the first call after launch must renew it. Restarts of
 * MainActivity are looked for on the application's shadow.
 */
package com.dormeno.bookstore.ui.screen

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.assertCountEquals

class SignInTest : AppTest() {

    /**
     * Picks a text field by its order on screen; on the login form 0 is the e-mail and 1 the
     * password.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun openLogin() {
        waitForText("Try it now")
        click("Sign in")
        waitForText("Forgot your password?")
    }

    @Test
    fun logInChecksTheFormShowsTheServersErrorAndRestartsIntoMain() {
        openLogin()
        // An empty form is checked on the device, so the message shows without any request.
        click("Sign in")
        waitForText("E-posta boş olamaz")

        field(0).performTextReplacement("demo@example.com")
        field(1).performTextReplacement("wrong-password")
        click("Sign in")
        waitForText("E-mail or password is wrong.")

        // After Try again the e-mail stays in field 0; only the password is replaced.
        click("Try again")
        field(1).performTextReplacement("demo1234")
        click("Sign in")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // The new MainActivity start is awaited on the application's shadow, as that is where this
        // test looks for it.
        compose.waitUntil(15_000) { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertTrue(dataStore.accessToken.isNotEmpty())
        assertEquals("demo@example.com", dataStore.profile?.email)
    }

    private fun openRegister() {
        openLogin()
        click("Sign up")
        waitForText("Full name")
    }

    @Test
    fun registerFormChecksItsFields() {
        openRegister()
        click("Sign up")
        waitForText("İsim boş olamaz")
        compose.onNodeWithText("E-posta boş olamaz").assertExists()
        compose.onNodeWithText("Şifre boş olamaz").assertExists()

        // The two "Password" fields get 5 and 4 characters: both are too short and they differ, so
        // both messages show after one tap.
        compose.onAllNodesWithText("Password")[1].performTextReplacement("12345")
        compose.onAllNodesWithText("Password")[0].performTextReplacement("1234")
        click("Sign up")
        waitForText("Şifre 6 karakterden uzun olmalı")
        compose.onNodeWithText("Şifre ve şifre tekrar aynı değil").assertExists()
    }

    @Test
    fun registerCreatesAnAccountWithAPhoneNumberThatCanThenLogIn() {
        openRegister()
        // Tapping the "+90" code opens the country list; "+49" appearing shows the list has
        // opened.
        compose.onNodeWithText("+90").performClick()
        waitForText("+49")
        click("+90 Turkiye")
        compose.onNodeWithText("Full name").performTextReplacement("Ada Lovelace")
        compose.onNodeWithText("Email").performTextReplacement("ada@example.com")
        compose.onNodeWithText("Phone number").performTextReplacement("5551234567")
        // The ten typed digits are shown grouped as "555 123 45 67".
        waitForText("555 123 45 67")
        compose.onAllNodesWithText("Password")[1].performTextReplacement("secret1")
        compose.onAllNodesWithText("Password")[0].performTextReplacement("secret1")
        click("Sign up")
        // Back closes the agreement and brings the top bar back
        compose.waitForIdle()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Dormeno Books").fetchSemanticsNodes().isNotEmpty() }
        click("Sign up")
        click("I agree")
        waitForText("Forgot your password?")
        // Signing in with the new address and password shows the account was created on the
        // server.
        com.dormeno.bookstore.testing.logIn("ada@example.com", "secret1")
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
        // The stub server writes a line for each mail it sends, so this proves the reset mail went
        // to the known address.
        compose.waitUntil(15_000) { StubServer.shared.output.any { "MAIL to=demo@example.com password-reset" in it } }
        // The server's answer is shown, and the form to sign in is back
        compose.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == "A password reset mail has been sent." }
        waitForText("Forgot your password?")
        // The reset form must be gone, not only hidden behind the login form.
        compose.onAllNodesWithText("Send new password").assertCountEquals(0)
    }
}

class SignedInTest : AppTest() {

    override fun beforeLaunch() = com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")

    @Test
    fun aStoredTokenOpensMainAndSigningOutClearsItAndRestartsOnWelcome() {
        waitForText("Audiobooks")
        // "Profile" appears in more than one node, so the first one is tapped.
        compose.onAllNodesWithText("Profile").onFirst().performClick()
        waitForText("Sign Out")
        compose.onNodeWithText("Sign Out").performClick()
        // Checked right after the tap, without waiting, so the token must be gone by then.
        assertTrue(dataStore.accessToken.isEmpty())
        val restart = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
    }
}

class ExpiredTokenTest : AppTest() {

    override fun beforeLaunch() {
        com.dormeno.bookstore.testing.logIn("demo@example.com", "demo1234")
        // Overwrites the valid token logIn stored, so the first call after launch is made with an
        // expired one.
        dataStore.saveAccessToken("expired")
    }

    @Test
    fun theNextCallRenewsAnExpiredAccessTokenAndGoesOn() {
        waitForText("Audiobooks")
        compose.onAllNodesWithText("Profile").onFirst().performClick()
        waitForText("demo@example.com")
        // The profile's address on screen shows the call went through, and a changed token shows
        // it was renewed.
        assertTrue(dataStore.accessToken != "expired")
    }
}
