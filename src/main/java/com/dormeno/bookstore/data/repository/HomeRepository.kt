/*
 * Exposes home data, the language list and a file download from ApiService as cold flows, each
 * making one request when collected.
 */
package com.dormeno.bookstore.data.repository

import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class HomeRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository
){
    /**
     * Uses the caller's language instead of the stored one, while the locale still comes from the
     * data store, and sends no token.
     */
    fun fetchHome(language: String) = flow {
        emit(apiService.getHomeData(
            localization = dataStoreRepository.locale,
            language = language
        ))
    }
    fun fetchLanguages() = flow {
        emit(apiService.getLanguages(
            localization = dataStoreRepository.locale,
            language = dataStoreRepository.language
        ))
    }
    fun getFileDownload(url: String) = flow {
        emit(apiService.downloadBook(url))
    }

}
