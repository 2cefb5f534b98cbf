/*
 * Wraps the account endpoints of ApiService in cold flows: register, login and password reset each
 * build a request, add the locale stored in AppDataStoreRepository, and emit the one
 * NetworkResponse the service returns. Nothing is sent until a flow is collected, and each
 * collection sends a new request.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.LoginResult
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthenticationRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository
) {

    fun register(
        name: String,
        email: String,
        mobile: String,
        password: String,
        passwordRetry: String
    ): Flow<NetworkResponse<ApiResponse<Any?>, GenericError>> =
        flow {
            // The JSON keys are sent exactly as spelled here, such as Repassword, so renaming one
            // changes the payload the server receives.
            val jsonObject = JsonObject()
            jsonObject.addProperty("Name", name)
            jsonObject.addProperty("Email", email)
            jsonObject.addProperty("Mobile", mobile)
            jsonObject.addProperty("Password", password)
            jsonObject.addProperty("Repassword", passwordRetry)
            emit(apiService.register(dataStoreRepository.locale, jsonObject))
        }

    fun login(email: String, password: String): Flow<NetworkResponse<LoginResult, GenericError>> =
        flow {
            // Login passes email and password as separate arguments rather than a JSON body; the
            // locale is read when the flow is collected, not when login is called.
            emit(apiService.login(dataStoreRepository.locale, email, password))
        }

    fun forgetPassword(email: String): Flow<NetworkResponse<ApiResponse<Unit>, GenericError>> =
        flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("Username", email)
            emit(apiService.forgetPassword(dataStoreRepository.locale, jsonObject))
        }
}
