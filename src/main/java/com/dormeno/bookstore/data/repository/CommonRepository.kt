/*
 * Exposes the country-code list from the common API as a cold flow. Each collection issues one
 * request and emits its NetworkResponse unchanged.
 */
package com.dormeno.bookstore.data.repository

import com.dormeno.bookstore.data.model.CountryCode
import com.dormeno.bookstore.data.remote.CommonApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CommonRepository @Inject constructor(
    val commonApiService: CommonApiService
) {

    fun getCountryCode(): Flow<NetworkResponse<List<CountryCode>, GenericError>> =
        flow {
            emit(commonApiService.getCountryCodes())
        }
}
