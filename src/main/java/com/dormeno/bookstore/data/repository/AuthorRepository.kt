/*
 * Fetches a single author or the author list through ApiService, sending both the language and the
 * locale held in AppDataStoreRepository with each request. Each method returns a cold flow that
 * emits one NetworkResponse per collection, so collecting again sends a new request.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthorRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository
) {
    // The first parameter of the API calls keeps its default value, so the rest are passed by name.
    fun getAuthor(id: String): Flow<NetworkResponse<ApiResponse<Author>, GenericError>> =
        flow {
            // The author id goes in a JSON body under the AuthorId key, not as a separate
            // argument.
            val jsonObject = JsonObject()
            jsonObject.addProperty("AuthorId", id)
            emit(
                apiService.getAuthorDetail(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale,
                    parameters = jsonObject
                )
            )
        }

    fun getAuthorList(): Flow<NetworkResponse<ApiResponse<List<Author>>, GenericError>> =
        flow {
            // The list request sends no body, only the two stored settings, and emits the list
            // wrapped in ApiResponse as the service returns it.
            emit(
                apiService.getAuthors(
                    language = dataStoreRepository.language,
                    localization = dataStoreRepository.locale
                )
            )
        }
}
