/*
 * Wraps the favorites calls of ApiService in cold flows that each emit one response. The token,
 * locale and language are read from AppDataStoreRepository when a flow is collected, not when the
 * method is called. A flow created earlier therefore uses the values current at collection time.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class FavoriteRepository @Inject constructor(
    private val apiService: ApiService,
    val appDataStoreRepository: AppDataStoreRepository
){
    fun addFavorite(bookContentId:String) = flow {
        val jsonObject = JsonObject()
        // The book id goes in the JSON body under this key, and removeFavorite builds the same
        // body.
        jsonObject.addProperty("BookContentId",bookContentId)
        emit(apiService.addFavorite(
            token = appDataStoreRepository.token,
            localization = appDataStoreRepository.locale,
            language = appDataStoreRepository.language,
            parameters = jsonObject
        ))
    }
    fun removeFavorite(bookContentId:String) = flow {
        val jsonObject = JsonObject()
        jsonObject.addProperty("BookContentId",bookContentId)
        emit(apiService.removeFavorite(
            token = appDataStoreRepository.token,
            localization = appDataStoreRepository.locale,
            language = appDataStoreRepository.language,
            parameters = jsonObject
        ))

    }

    /**
     * Sends no body, only the token, locale and language.
     */
    fun getFavoriteList() = flow {
        emit(apiService.getFavoriteList(
            token = appDataStoreRepository.token,
            localization = appDataStoreRepository.locale,
            language = appDataStoreRepository.language
        ))
    }

}
