package com.dormeno.bookstore.data.remote

import com.dormeno.bookstore.data.model.CountryCode
import retrofit2.http.POST

/**
 * Data shared by every shop: the dialling codes the phone fields offer.
 */
interface CommonApiService {

    @POST("CountryCodes")
    suspend fun getCountryCodes(): NetworkResponse<List<CountryCode>, GenericError>
}
