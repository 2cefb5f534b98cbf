package com.dormeno.bookstore.data.remote

import android.content.Context
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp asks it for a new request when the server answers 401: it renews the access token through
 * the synchronous refresh call, stores the new tokens and repeats the request once with them.
 * ApiService itself goes through this client, so it is injected on first use, not at construction.
 */
class AuthenticateInterceptor(
    private val context: Context,
    private val dataStoreRepository: AppDataStoreRepository
) : Authenticator {

    @Inject
    lateinit var apiService: ApiService

    override fun authenticate(route: Route?, response: Response): Request? {
        val sent = response.request.header("Authorization")
        if (sent.isNullOrBlank() || sent == "ads" || response.priorResponse != null) return null
        if (sent == dataStoreRepository.token) {
            val refreshToken = dataStoreRepository.refreshToken
            if (refreshToken.isEmpty()) return null
            if (!::apiService.isInitialized) {
                EntryPoints.get(context.applicationContext, AuthenticateInterceptorEntryPoint::class.java).inject(this)
            }
            val result = try {
                apiService.refresh(token = refreshToken).execute().body()
            } catch (e: IOException) {
                null
            } ?: return null
            dataStoreRepository.saveTokenType(result.tokenType)
            dataStoreRepository.saveAccessToken(result.accessToken)
            dataStoreRepository.saveRefreshToken(result.refreshToken)
        }
        return response.request.newBuilder().header("Authorization", dataStoreRepository.token).build()
    }
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AuthenticateInterceptorEntryPoint {
    fun inject(interceptor: AuthenticateInterceptor)
}
