/*
 * Turns the result of each Retrofit suspend call declared to return NetworkResponse into a value
 * instead of a thrown exception. The factory recognises that return type, and the adapter asks
 * Retrofit to convert only the success type. NetworkResponseCall then maps each answer or failure
 * to one of the four cases, so callers branch on the result instead of catching.
 */
package com.dormeno.bookstore.data.remote

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * What a suspend ApiService method returns: the parsed body of a 2xx answer, the parsed error body
 * of any other answer, or the failure that kept an answer from arriving or from being read.
 */
sealed class NetworkResponse<out S, out E> {
    data class Success<S>(val body: S) : NetworkResponse<S, Nothing>()
    data class ApiError<E>(val body: E, val code: Int) : NetworkResponse<Nothing, E>()
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()
}

/**
 * Lets Retrofit return [NetworkResponse] from suspend methods; NetworkModule registers it.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    /**
     * Returns null for any other type so Retrofit tries its next factory. Retrofit presents a
     * suspend method's return type as Call<T>, which is why the raw type must be Call.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        responseType as ParameterizedType
        // Index 0 is the body type and index 1 the error type. Example:
        // NetworkResponse<List<CountryCode>, GenericError> yields List<CountryCode> and
        // GenericError.
        return NetworkResponseAdapter<Any, Any>(getParameterUpperBound(0, responseType), getParameterUpperBound(1, responseType))
    }
}

private class NetworkResponseAdapter<S, E>(private val bodyType: Type, private val errorType: Type) :
    CallAdapter<S, Call<NetworkResponse<S, E>>> {
    /**
     * Retrofit's converter parses only 2xx bodies into this type; error bodies are parsed
     * separately in toNetworkResponse.
     */
    override fun responseType(): Type = bodyType
    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, errorType)
}

private class NetworkResponseCall<S, E>(private val delegate: Call<S>, private val errorType: Type) :
    Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                // Every HTTP answer, including 4xx and 5xx, is handed on as a successful Response
                // that holds the wrapped result.
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, t: Throwable) {
                // IOException covers connection and read failures; any other throwable, such as a
                // converter failure, becomes UnknownError.
                val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        val body = response.body()
        if (response.isSuccessful) {
            // A 2xx answer without a body, such as a 204, has nothing to put in Success, so it
            // becomes UnknownError(null).
            return if (body != null) NetworkResponse.Success(body) else NetworkResponse.UnknownError(null)
        }
        return try {
            // An empty error body parses to null and becomes UnknownError(null), while malformed
            // JSON throws into the catch below.
            val error: E? = Gson().fromJson(response.errorBody()?.charStream(), errorType)
            if (error != null) NetworkResponse.ApiError(error, response.code()) else NetworkResponse.UnknownError(null)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }

    /**
     * The clone wraps a clone of the delegate, so it can be enqueued on its own.
     */
    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorType)
    /**
     * Retrofit enqueues suspend calls, so only enqueue is supported and a blocking execute throws.
     */
    override fun execute(): Response<NetworkResponse<S, E>> = throw UnsupportedOperationException("suspend calls only")
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
