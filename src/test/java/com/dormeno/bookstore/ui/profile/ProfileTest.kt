/*
 * Drives the Profile screen and its sub-screens through Compose test actions for a user signed up
 * before launch, then checks the outcome on screen, in the intents the activity starts, in the
 * data store and on the shared stub server. beforeLaunch keeps the signed-up address so tests can
 * look for it. unpay runs after every test, so the one test that switches PaidBilling to paid does
 * not leave the next one paid. openProfile is the common way in, and typeInto always aims at the
 * last text field, so one call serves both a screen and a dialog opened over it.
 */
package com.dormeno.bookstore.ui.profile

import android.webkit.WebView
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.onFirst
import java.io.File
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.PaidBilling
import com.dormeno.bookstore.testing.StubServer
import com.dormeno.bookstore.testing.find
import com.dormeno.bookstore.testing.signUpNewUser
import org.junit.After
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import androidx.compose.ui.test.assertCountEquals
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AccountRepository
import com.dormeno.bookstore.testing.apiService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Profile jobs of a new user, against the shop's server in stubs/. The screen size is left at
 * Robolectric's default: a set width or height freezes a dialog holding a text field
 * (robolectric/robolectric#8460), and the code dialogs hold one.
 */
@Config(qualifiers = "xhdpi")
class ProfileTest : AppTest() {
    /**
     * Filled from signUpNewUser's return in beforeLaunch; being lateinit, any read before that
     * assignment throws.
     */
    private lateinit var email: String

    override fun beforeLaunch() { email = signUpNewUser("Profile Reader") }

    /**
     * Runs after each test whatever its path, undoing PaidBilling.pay from the buying test.
     */
    @After
    fun unpay() = PaidBilling.unpaid()

    private fun openProfile() {
        waitForText("Profile")
        click("Profile")
        // Waiting for the user's name, not only the tab, makes sure the signed-up profile has
        // loaded before a test goes on.
        waitForText("Profile Reader")
    }

    /** Types into the newest text field: the screen's, or its dialog's. */
    private fun typeInto(text: String) = compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(text)

    @Test
    fun profileShowsTheAccountAndMyAccountItsRows() {
        openProfile()
        waitForText(email)
        click("My account")
        waitForText("Membership")
        waitForText(email)
        // Reaching the Buy button is enough here; nothing is bought in this test.
        click("Subscribe now")
        waitForText("Buy")
    }

    @Test
    fun photoMenuAsksTheCameraOrTheGalleryForAPicture() {
        openProfile()
        val activity = shadowOf(compose.activity)
        // Opens the photo menu through the screen's first image button, picks the source, answers
        // the launched intent with RESULT_OK and the given result, and returns the launched intent
        // so the test can check its action and type.
        fun choose(source: String, result: Intent): Intent {
            imageButtons().onFirst().performClick()
            click(source)
            // nextStartedActivityForResult takes the intent off the shadow's queue, so each choose
            // call sees only its own launch.
            val started = activity.nextStartedActivityForResult.intent
            activity.receiveResult(started, Activity.RESULT_OK, result)
            compose.waitForIdle()
            return started
        }
        // The camera answer carries the bitmap in the "data" extra, the small-image form
        // ACTION_IMAGE_CAPTURE returns when no output Uri is given.
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choose("Camera", Intent().putExtra("data", picture)).action)
        // The same bitmap, written as a PNG at quality 100, gives the gallery path a real image
        // file to read through a file Uri.
        val file = File(compose.activity.cacheDir, "photo.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = choose("Gallery", Intent().setData(Uri.fromFile(file)))
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        assertEquals("image/*", gallery.type)
        // A file that is no picture is passed over
        val text = File(compose.activity.cacheDir, "notes.png").apply { writeText("not a picture") }
        choose("Gallery", Intent().setData(Uri.fromFile(text)))
        // The profile must still be on screen after the unreadable file.
        waitForText("Profile Reader")
    }

    @Test
    fun changeEmailTakesTheCodeTheServerSent() {
        openProfile()
        click("My account")
        click("Email")
        // The field starts with the current address
        waitForText(email)
        // An empty address is refused before any request and shows "HATA".
        typeInto("")
        click("Change email")
        waitForText("HATA")
        // Built from the signed-up address, so it always differs from the current one.
        val newEmail = "new$email"
        typeInto(newEmail)
        click("Change email")
        waitForText("Enter verification code")
        // A wrong code, so the server refuses it and the dialog offers Try again.
        typeInto("000000")
        click("Verify")
        waitForText("Try again")
        click("Try again")
        // The stub server records the code it sent to each address, so the right one can be typed.
        typeInto(StubServer.shared.codeSentTo(newEmail))
        click("Verify")
        // Back on My account, which reads the stored profile
        waitForText("Membership")
        waitForText(newEmail)
    }

    @Test
    fun changePhoneVerifiesTheSmsCodeAndFindsThePhonesSubscription() {
        openProfile()
        click("My account")
        click("Phone")
        waitForText("Country code")
        // Typed with the default country code, it is shown and stored as "+905321234567".
        typeInto("5321234567")
        click("Change phone number")
        waitForText("Verification code")
        typeInto("000000")
        click("OK")
        waitForText("The SMS code is wrong.")
        click("Try again")
        // The SMS code is read from the last message logged under this tag, taking the text after
        // "code=".
        typeInto(ShadowLog.getLogsForTag("FirebaseAuthStandIn").last().msg.substringAfter("code="))
        click("OK")
        waitForText("+905321234567")
        waitForText("Membership")
        // The server holds the new phone too, so Profile's reload and a restart keep it
        val account = apiService().let { (api, store) -> AccountRepository(api, store) }
        assertEquals("+905321234567", (runBlocking { account.getProfile().first() } as NetworkResponse.Success).body.innerData.phone)
        // The server has a platform subscription for this phone
        compose.onNodeWithContentDescription("Back").performClick()
        click("Subscription")
        waitForText("Platform")
        waitForText("31.12.2099")
    }

    @Test
    fun buyingTheSubscriptionFailsUnpaidAndIsStoredWhenPaid() {
        openProfile()
        click("My account")
        click("Subscribe now")
        click("Buy")
        // While PaidBilling is unpaid the purchase fails with this message; Close dismisses it
        // before the second try.
        waitForText("Billing is not available")
        PaidBilling.pay()
        click("Close")
        click("Subscribe now")
        click("Buy")
        waitForText("Store")
        // Beyond the "Store" text on screen, the purchase must be saved in the data store with
        // that type.
        assertEquals("Store", dataStore.subscription?.type)
    }

    @Test
    fun aboutUsOpensThePoliciesAndTheMailChooser() {
        openProfile()
        click("About us")
        // Each policy opens in the sheet, over the screen and its top bar, with the local server's page
        fun openPolicy(title: String, path: String) {
            click(title)
            // The sheet counts as open only when a WebView has loaded the stub server's url plus
            // the path and its top sits in the upper half of the screen; the missing "About us"
            // title then shows the sheet covers the top bar.
            compose.waitUntil(15_000) { webView()?.takeIf { shadowOf(it).lastLoadedUrl == StubServer.shared.url + path && it.onScreen() } != null }
            compose.onAllNodesWithText("About us").assertCountEquals(0)
        }
        openPolicy("Privacy and security", "Api/contracts/tr/privacy-policy")
        // The sheet's close button, its only picture button, closes it and brings the top bar back
        imageButtons().onFirst().performClick()
        waitForText("About us")
        openPolicy("Terms of use", "Api/contracts/tr/use-terms")
        // The system back also closes the sheet, after which no WebView is left in the window.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitForText("About us")
        assertNull(webView())
        click("Write to us")
        // "Write to us" starts a chooser wrapping the mail intent, whose single recipient and
        // subject are checked.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@dormeno.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Dormeno Books feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * Looks for a WebView under the window's decor view; null when none is attached.
     */
    private fun webView() = compose.activity.window.decorView.find<WebView>()

    /**
     * getLocationOnScreen fills x and y; y at index 1 is compared with half the root height. With
     * a root 1600 tall, a top at 200 counts as on screen, while a sheet still rising at 900 does
     * not.
     */
    private fun WebView.onScreen() = IntArray(2).also { getLocationOnScreen(it) }[1] < rootView.height / 2
}
