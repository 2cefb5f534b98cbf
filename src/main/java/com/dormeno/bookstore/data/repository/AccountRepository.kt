/*
 * Wraps account API calls as single-value flows, each reading the token, locale and language from
 * the shared data store and passing them along. Email and mobile each get a change call and a
 * verify call, and each call builds its own JSON body.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class AccountRepository @Inject constructor(private val apiService: ApiService, val appDataStoreRepository: AppDataStoreRepository) {

    /**
     * Nothing is sent until the flow is collected; each collection makes a fresh call and reads
     * the data store values at that moment, and any exception from the call reaches the collector.
     */
    fun getProfile() = flow {
        emit(apiService.getProfile(appDataStoreRepository.token, appDataStoreRepository.locale,appDataStoreRepository.language))
    }

    fun changeEmailRequest(email: String) = flow {
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("Email", email)
        jsonRequest.addProperty("IpAddress", "")
        emit(apiService.changeMemberEmailRequest(
            appDataStoreRepository.token,
            appDataStoreRepository.locale,appDataStoreRepository.language
            ,jsonRequest))
    }

    /**
     * The body uses the same "Email" key as changeEmailRequest, with "Code" added.
     */
    fun emailRequestVerify(email: String, code: String) = flow {
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("Email", email)
        jsonRequest.addProperty("Code", code)
        jsonRequest.addProperty("IpAddress", "")
        emit(apiService.memberEmailVerify(appDataStoreRepository.token,
            appDataStoreRepository.locale,appDataStoreRepository.language
            ,jsonRequest))
    }

    fun changePhoneRequest(phone: String) = flow {
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("Mobile", phone)
        jsonRequest.addProperty("IpAddress", "")
        emit(apiService.changeMemberMobileRequest(
            appDataStoreRepository.token,
            appDataStoreRepository.locale,appDataStoreRepository.language
            ,jsonRequest))
    }

    /**
     * Mirrors emailRequestVerify but uses the "Mobile" key.
     */
    fun phoneRequestVerify(phone: String, code: String) = flow {
        val jsonRequest = JsonObject()
        jsonRequest.addProperty("Mobile", phone)
        jsonRequest.addProperty("Code", code)
        jsonRequest.addProperty("IpAddress", "")
        emit(apiService.memberMobileVerify(appDataStoreRepository.token,
            appDataStoreRepository.locale,appDataStoreRepository.language
            ,jsonRequest))
    }

}
