/*
 * Wraps the custom-list endpoints of ApiService in Kotlin flows. Each method builds an optional
 * JsonObject body, reads token, language and locale from AppDataStoreRepository, and emits the
 * single NetworkResponse that the API call returns. Nothing runs until a flow is collected, so
 * those credentials are read at collection time, not when the method is called.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CustomListRepository @Inject constructor(
    private val apiService: ApiService,
    val appDataStoreRepository: AppDataStoreRepository
) {
    /**
     * The returned flow is cold: every collection repeats the request, and anything the API call
     * throws reaches the collector instead of being wrapped in GenericError.
     */
    fun createList(name: String): Flow<NetworkResponse<ApiResponse<Any?>, GenericError>> = flow {
        val body = JsonObject()
        body.addProperty("Name", name)
        // Read inside the flow builder, so a token changed between building and collecting the
        // flow is the one sent.
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        // ApiService takes locale before language, the reverse of the order they are read in
        // above.
        emit(apiService.createList(token, locale, language, body))
    }

    fun updateList(listId: String, name: String): Flow<NetworkResponse<ApiResponse<Any?>, GenericError>> = flow {
        val body = JsonObject()
        // Same body as createList plus ListId, so the server receives both which list and its new
        // name.
        body.addProperty("ListId", listId)
        body.addProperty("Name", name)
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        emit(apiService.updateList(token, locale, language, body))
    }

    /**
     * This request has no JSON body; only the token and locale headers select whose lists come
     * back.
     */
    fun getCustomLists(): Flow<NetworkResponse<ApiResponse<List<CustomList>>, GenericError>> = flow {
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        emit(apiService.myLists(token, locale, language))
    }

    /**
     * The list is chosen through ListId in the request body, and the response carries its books
     * rather than CustomList metadata.
     */
    fun getCustomList(listId: String): Flow<NetworkResponse<ApiResponse<List<Book>>, GenericError>> = flow {
        val body = JsonObject()
        body.addProperty("ListId", listId)
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        emit(apiService.myList(token, locale, language, body))
    }

    fun addListItem(contentId: String, listId: String): Flow<NetworkResponse<ApiResponse<Any?>, GenericError>> = flow {
        val body = JsonObject()
        body.addProperty("BookContentId", contentId)
        body.addProperty("ListId", listId)
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        emit(apiService.addListItem(token, locale, language, body))
    }

    /**
     * The body matches addListItem exactly; only the ApiService endpoint differs.
     */
    fun removeListItem(contentId: String, listId: String): Flow<NetworkResponse<ApiResponse<Any?>, GenericError>> = flow {
        val body = JsonObject()
        body.addProperty("BookContentId", contentId)
        body.addProperty("ListId", listId)
        val token = appDataStoreRepository.token
        val language = appDataStoreRepository.language
        val locale = appDataStoreRepository.locale
        emit(apiService.removeListItem(token, locale, language, body))
    }
}
