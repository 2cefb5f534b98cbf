/*
 * Turns free-text and tag searches into cold single-emission flows over ApiService, both yielding
 * a Search response. Each collection builds a one-property JSON body and reads language and locale
 * at that moment, so a locale change only affects later collections.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Search
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchRepository @Inject constructor(private val apiService: ApiService, private val dataStoreRepository: AppDataStoreRepository
) {
    /**
     * The query goes under the key "query" as given, with no trimming or emptiness check, so an
     * empty string is still sent.
     */
    fun search(query: String): Flow<NetworkResponse<ApiResponse<Search>, GenericError>> {
        return flow<NetworkResponse<ApiResponse<Search>, GenericError>> {
            val request: JsonObject = JsonObject()
            request.addProperty("query", query)
            emit(
                apiService.search(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale,
                    parameters = request
                )
            )
        }
    }

    fun searchTag(tag: String): Flow<NetworkResponse<ApiResponse<Search>, GenericError>> {
        return flow<NetworkResponse<ApiResponse<Search>, GenericError>> {
            val request: JsonObject = JsonObject()
            request.addProperty("Tag", tag)
            // Language and locale are passed by position here, so they must stay in the order that
            // ApiService.searchTag declares them.
            emit(apiService.searchTag(dataStoreRepository.language, dataStoreRepository.locale, parameters = request))
        }
    }
}
