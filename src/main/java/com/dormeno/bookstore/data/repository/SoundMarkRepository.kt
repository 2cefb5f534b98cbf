/*
 * Wraps the server's sound-mark calls as cold flows and keeps a local last-playback position per
 * id. Each network method builds a JSON body, reads token, locale and language from
 * AppDataStoreRepository only when the flow is collected, and emits the one result of its
 * ApiService call. Nothing is sent until collection, and every new collection sends a new request.
 * The position methods skip the network and read or write the data store directly and
 * synchronously.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.SoundMark
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SoundMarkRepository  @Inject constructor(
    private val apiService: ApiService,
    val appDataStoreRepository: AppDataStoreRepository
) {


    /**
     * The JSON body is keyed BookContentId, Title and CurrentTime, and currentTime goes out as a
     * JSON number.
     */
    fun addSoundMark(contentId: String,title:String,currentTime:Int): Flow<NetworkResponse<ApiResponse<Any?>,GenericError>> = flow {
        val jsonObj = JsonObject()

        jsonObj.addProperty("BookContentId", contentId)
        jsonObj.addProperty("Title", title)
        jsonObj.addProperty("CurrentTime", currentTime)

        emit(apiService.addSoundMark(appDataStoreRepository.token,appDataStoreRepository.locale,appDataStoreRepository.language, jsonObj))
    }

    fun removeSoundMark(id: String): Flow<NetworkResponse<ApiResponse<Any?>,GenericError>> = flow {
        val jsonObj = JsonObject()

        jsonObj.addProperty("SoundMarkId", id)
        emit(apiService.removeSoundMark(appDataStoreRepository.token,appDataStoreRepository.locale,appDataStoreRepository.language, jsonObj))
    }

    fun getSoundMarkList(bookContentId: String): Flow<NetworkResponse<ApiResponse<List<SoundMark>>,GenericError>> = flow {
        val jsonObj = JsonObject()

        jsonObj.addProperty("BookContentId", bookContentId)
        emit(apiService.getSoundMarks(appDataStoreRepository.token,appDataStoreRepository.locale,appDataStoreRepository.language, jsonObj))
    }

    /**
     * The position is kept only on the device, under the same id that getLastPosition later reads
     * back.
     */
    fun saveLastPosition(id: String, position: Long) {
        appDataStoreRepository.saveSoundMark(id,position)
    }
    fun getLastPosition(id: String): Long {
        return  appDataStoreRepository.getSoundMark(id)
    }
}
