/*
 * Builds the network stack as NetworkModule provides it, for a server URL set in the
 * bookstore.server property, then checks login, profile reading, token renewal and the error
 * kinds. Each test makes its services through apiService. Tests that need a signed-in user call
 * logIn first, which saves the tokens into the data store that the authenticator is given.
 */
package com.dormeno.bookstore.data.remote

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.data.repository.AccountRepository
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.testing.StubServer
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.dormeno.bookstore.utils.datastore.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModuleTest {

    /**
     * A new preferences store wrapper for each test instance. logIn writes tokens here, and the
     * same object goes to the authenticator and the repositories.
     */
    private val dataStore = AppDataStoreRepository(
        DataStoreModule.provideAppDataStore(ApplicationProvider.getApplicationContext())
    )

    /** The services as NetworkModule joins them, for a server at [url]. */
    private fun apiService(url: String): ApiService {
        // Set before the modules are built, so the services made below are meant for this url.
        System.setProperty("bookstore.server", url)
        val authenticator = NetworkModule.provideAuthenticator(ApplicationProvider.getApplicationContext(), dataStore)
        val apiService = NetworkModule.provideAppService(
            NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(authenticator))
        )
        // The authenticator and the service need each other, so the service is injected into the
        // authenticator only after both exist. The cast expects provideAuthenticator to return an
        // AuthenticateInterceptor.
        AuthenticateInterceptor_MembersInjector.injectApiService(authenticator as AuthenticateInterceptor, apiService)
        return apiService
    }

    private fun logIn(apiService: ApiService) = runBlocking {
        // first() takes the login flow's first emission, which the cast below requires to be a
        // Success.
        val login = AuthenticationRepository(apiService, dataStore).login("demo@example.com", "demo1234").first()
        val result = (login as NetworkResponse.Success).body
        // All three token parts are saved, so later calls and renewals can use them.
        dataStore.saveTokenType(result.tokenType)
        dataStore.saveAccessToken(result.accessToken)
        dataStore.saveRefreshToken(result.refreshToken)
    }

    @Test
    fun logsInAndReadsTheProfile() = runBlocking {
        val apiService = apiService(StubServer.shared.url)
        logIn(apiService)
        val profile = AccountRepository(apiService, dataStore).getProfile().first()
        assertEquals("demo@example.com", (profile as NetworkResponse.Success).body.innerData.email)
    }

    @Test
    fun renewsAnExpiredAccessTokenAndRepeatsTheCall() = runBlocking {
        // A separate server whose tokens last one second, so the token from logIn has expired
        // after the 1.5 s sleep. It is not the shared server, so it is stopped in finally.
        val server = StubServer(tokenTtlSeconds = 1)
        try {
            val apiService = apiService(server.url)
            logIn(apiService)
            val expired = dataStore.accessToken
            Thread.sleep(1500)
            val profile = AccountRepository(apiService, dataStore).getProfile().first()
            assertTrue(profile is NetworkResponse.Success)
            // The call succeeded and the stored token changed, so the expired token was renewed
            // and the call repeated.
            assertNotEquals(expired, dataStore.accessToken)
        } finally {
            server.stop()
        }
    }

    @Test
    fun wrongPasswordIsAnApiErrorWithTheServersMessage() = runBlocking {
        val login = AuthenticationRepository(apiService(StubServer.shared.url), dataStore)
            .login("demo@example.com", "wrong").first()
        // The server's message arrives in the error field of the ApiError body.
        assertEquals("E-mail or password is wrong.", (login as NetworkResponse.ApiError).body.error)
    }

    @Test
    fun serverDownIsANetworkError() = runBlocking {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the login cannot connect.
        val port = java.net.ServerSocket(0).use { it.localPort }
        val login = AuthenticationRepository(apiService("http://127.0.0.1:$port/"), dataStore)
            .login("demo@example.com", "demo1234").first()
        assertTrue(login is NetworkResponse.NetworkError)
    }
}
