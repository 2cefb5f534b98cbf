/*
 * Wraps ApiService's publisher calls in cold flows that each emit one NetworkResponse. Language
 * and locale are read from AppDataStoreRepository inside the flow body, so they reflect the values
 * at collection time, not when the method is called. Only the detail call sends a JSON body, which
 * holds the publisher id.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PublisherRepository @Inject constructor(private val apiService: ApiService, private val dataStoreRepository: AppDataStoreRepository) {

    /**
     * Only builds the flow and does not touch the network; each collection makes one fresh
     * getPublishers request and emits its result once.
     */
    suspend fun getPublisherList(): Flow<NetworkResponse<ApiResponse<List<Publisher>>, GenericError>> {
        return flow<NetworkResponse<ApiResponse<List<Publisher>>, GenericError>> {
            emit(
                apiService.getPublishers(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale
                )
            )
        }
    }

    suspend fun getPublisher(id: String): Flow<NetworkResponse<ApiResponse<Publisher>, GenericError>> {
        return flow<NetworkResponse<ApiResponse<Publisher>, GenericError>> {
            // A new request object is built on each collection, so repeated collects never share
            // one body.
            val request: JsonObject = JsonObject()
            request.addProperty("PublisherId", id)
            emit(
                apiService.getPublisherDetail(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale,
                    parameters = request
                )
            )
        }
    }
}
