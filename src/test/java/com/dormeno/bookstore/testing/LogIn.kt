package com.dormeno.bookstore.testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.data.remote.NetworkModule
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.dormeno.bookstore.utils.datastore.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Signs the user in at the server of "bookstore.server" and stores the tokens, as LoginViewModel does. */
fun logIn(email: String, password: String) = runBlocking {
    val context: Context = ApplicationProvider.getApplicationContext()
    val dataStore = AppDataStoreRepository(DataStoreModule.provideAppDataStore(context))
    val client = NetworkModule.provideOkHttpClient(NetworkModule.provideAuthenticator(context, dataStore))
    val apiService = NetworkModule.provideAppService(NetworkModule.provideRetrofit(client))
    val login = AuthenticationRepository(apiService, dataStore).login(email, password).first()
    val result = (login as NetworkResponse.Success).body
    dataStore.saveTokenType(result.tokenType)
    dataStore.saveAccessToken(result.accessToken)
    dataStore.saveRefreshToken(result.refreshToken)
}
