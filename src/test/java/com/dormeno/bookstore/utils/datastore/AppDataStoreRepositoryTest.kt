/*
 * Runs under Robolectric with a plain Application and checks the repository built on the store
 * from DataStoreModule.provideAppDataStore. It checks the defaults, then saves tokens, a
 * Gson-encoded profile and a per-book sound mark, reads them back, and checks that clear resets
 * them.
 */
package com.dormeno.bookstore.utils.datastore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.data.model.Profile
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDataStoreRepositoryTest {

    private val repository = AppDataStoreRepository(
        DataStoreModule.provideAppDataStore(ApplicationProvider.getApplicationContext())
    )

    @Test
    fun savesTokensAndProfileAndClearsThem() {
        assertEquals("en", repository.language)
        assertNull(repository.profile)

        repository.saveTokenType("Bearer")
        repository.saveAccessToken("abc")
        repository.saveRefreshToken("r1")
        repository.saveProfile(Gson().toJson(Profile("Ada", "ada@example.com", "+905551112233", "")))
        repository.saveSoundMark("book1", 42_000L)

        // The token is expected to be the token type and the access token joined by one space, so
        // "Bearer" and "abc" give "Bearer abc".
        assertEquals("Bearer abc", repository.token)
        assertEquals("r1", repository.refreshToken)
        assertEquals("+905551112233", repository.profile?.phone)
        assertEquals(42_000L, repository.getSoundMark("book1"))

        // After clear, the access token is expected to read as empty text, not null, and a sound
        // mark that is gone reads as 0.
        repository.clear()
        assertEquals("", repository.accessToken)
        assertNull(repository.profile)
        assertEquals(0L, repository.getSoundMark("book1"))
    }
}
