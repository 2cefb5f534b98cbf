/*
 * Exposes narrator list and detail requests as cold flows, each of which emits one NetworkResponse
 * and completes. Nothing is sent until a flow is collected, and each collection sends a new
 * request that reads the current language and locale.
 */
package com.dormeno.bookstore.data.repository

import com.dormeno.bookstore.data.model.Vocalization
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Narrators and their books. As in the other catalogue repositories, language and locale are read
 * when the flow is collected.
 */
class VocalizationRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository
) {

    /**
     * HTTP and network failures arrive as NetworkResponse values rather than exceptions, so
     * collectors handle them inside the emitted value.
     */
    fun getVocalizationList(): Flow<NetworkResponse<ApiResponse<List<Vocalization>>, GenericError>> =
        flow {
            emit(
                apiService.getVocalizations(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale
                )
            )
        }

    fun getVocalizationDetail(id: String): Flow<NetworkResponse<ApiResponse<Vocalization>, GenericError>> =
        flow {
            // The id travels in a JsonObject under "VocalizationId". Example: id "42" gives
            // {"VocalizationId":"42"}.
            val jsonObject = JsonObject()
            jsonObject.addProperty("VocalizationId", id)
            emit(
                apiService.getVocalizationsDetail(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale,
                    parameters = jsonObject
                )
            )
        }
}
