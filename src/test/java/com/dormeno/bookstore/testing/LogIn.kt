package com.dormeno.bookstore.testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.NetworkModule
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.dormeno.bookstore.utils.datastore.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The app's ApiService and DataStore, built as NetworkModule and DataStoreModule build them, for a test's setup. */
fun apiService(): Pair<ApiService, AppDataStoreRepository> {
    val context: Context = ApplicationProvider.getApplicationContext()
    val dataStore = AppDataStoreRepository(DataStoreModule.provideAppDataStore(context))
    val client = NetworkModule.provideOkHttpClient(NetworkModule.provideAuthenticator(context, dataStore))
    return NetworkModule.provideAppService(NetworkModule.provideRetrofit(client)) to dataStore
}

private fun authentication() = apiService().let { (api, dataStore) -> AuthenticationRepository(api, dataStore) to dataStore }

/** Signs the user in at the server of "bookstore.server" and stores the tokens, as LoginViewModel does. */
fun logIn(email: String, password: String) = runBlocking {
    val (authentication, dataStore) = authentication()
    val login = authentication.login(email, password).first()
    val result = (login as NetworkResponse.Success).body
    dataStore.saveTokenType(result.tokenType)
    dataStore.saveAccessToken(result.accessToken)
    dataStore.saveRefreshToken(result.refreshToken)
}

/** Signs a new user up and in, for tests that change what an account holds; gives its e-mail address. */
fun signUpNewUser(name: String): String {
    val email = "user${System.nanoTime()}@example.com"
    runBlocking { check(authentication().first.register(name, email, "", "secret12", "secret12").first() is NetworkResponse.Success) }
    logIn(email, "secret12")
    return email
}
