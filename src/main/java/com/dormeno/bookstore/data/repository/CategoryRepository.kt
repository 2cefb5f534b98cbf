/*
 * Fetches book categories from the API as cold flows that emit one NetworkResponse each. Each
 * request reads locale and language from the data store only when the flow is collected.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoryRepository @Inject constructor(
    val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository
) {

    // The token argument is left at its default value.
    suspend fun getCategoryList(): Flow<NetworkResponse<ApiResponse<List<Category>>, GenericError>> =

        flow {
            emit(
                apiService.getBookCategoryList(
                    localization = dataStoreRepository.locale,
                    language = dataStoreRepository.language
                )
            )
        }

    /**
     * Unlike the list call, this request sends a JSON body that carries the id under the
     * "BookCategoryId" key.
     */
    suspend fun getCategory(id: String): Flow<NetworkResponse<ApiResponse<Category>, GenericError>> =
        flow {

            val body: JsonObject = JsonObject()
            body.addProperty("BookCategoryId", id)

            emit(
                apiService.getBookCategory(
                    localization = dataStoreRepository.locale,
                    language = dataStoreRepository.language,
                    body = body
                )
            )
        }
}
