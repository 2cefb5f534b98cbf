/*
 * Builds one OkHttp client and, for the Hilt singleton component, three Retrofit instances that
 * share it, each with its service. Because every Retrofit instance uses that one client, a single
 * Authenticator handles 401 answers for all of them. The unnamed Retrofit serves ApiService at the
 * server root, while the @Named instances place CommonApiService and SubscriptionApiService under
 * the "common/" and "subscription/" paths.
 */
package com.dormeno.bookstore.data.remote

import android.content.Context
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The shop's server: the system property "bookstore.server", else the local one that
 * stubs/server starts on this machine. The common and subscription services live under it.
 */
fun serverUrl(): String = System.getProperty("bookstore.server") ?: "http://127.0.0.1:8089/"

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideAuthenticator(
        @ApplicationContext context: Context,
        dataStoreRepository: AppDataStoreRepository
    ): Authenticator = AuthenticateInterceptor(context, dataStoreRepository)

    /**
     * Only the authenticator is set; timeouts and the other settings keep OkHttp's defaults.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authenticator: Authenticator): OkHttpClient =
        OkHttpClient.Builder().authenticator(authenticator).build()

    /**
     * Every instance adapts suspend methods to NetworkResponse and parses bodies with Gson, so the
     * three services differ only in base URL.
     */
    private fun retrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = retrofit(okHttpClient, serverUrl())

    @Provides
    @Singleton
    @Named("common")
    fun provideCommonRetrofit(okHttpClient: OkHttpClient): Retrofit =
        retrofit(okHttpClient, serverUrl() + "common/")

    @Provides
    @Singleton
    @Named("subscription")
    fun provideSubscriptionRetrofit(okHttpClient: OkHttpClient): Retrofit =
        retrofit(okHttpClient, serverUrl() + "subscription/")

    /**
     * This Retrofit is the unnamed one, so ApiService sits at the server root.
     */
    @Provides
    @Singleton
    fun provideAppService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideCommonService(@Named("common") retrofit: Retrofit): CommonApiService =
        retrofit.create(CommonApiService::class.java)

    @Provides
    @Singleton
    fun provideSubscriptionApiService(@Named("subscription") subscriptionRetrofit: Retrofit): SubscriptionApiService =
        subscriptionRetrofit.create(SubscriptionApiService::class.java)
}
