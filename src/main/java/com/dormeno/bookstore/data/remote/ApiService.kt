/*
 * Declares the Retrofit contract for the bookstore backend, and Retrofit builds the implementation
 * at runtime from the annotations, one HTTP request per method. Every call except downloadBook is
 * a POST to a relative path, resolved against the base URL of the Retrofit instance that creates
 * this interface. Callers supply a token, localization and language as headers, and request data
 * as a Gson JsonObject body that the converter serializes unchanged. Suspend methods return
 * NetworkResponse, typed with the expected payload and GenericError. Most payloads are ApiResponse
 * wrappers around model types, while downloadBook yields the raw ResponseBody.
 */
package com.dormeno.bookstore.data.remote

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.data.model.HomeGroup
import com.dormeno.bookstore.data.model.Language
import com.dormeno.bookstore.data.model.LoginResult
import com.dormeno.bookstore.data.model.Profile
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.data.model.Search
import com.dormeno.bookstore.data.model.SoundMark
import com.dormeno.bookstore.data.model.Vocalization
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Most signatures give localization a default but place it before the required language and body
 * parameters, so Kotlin callers must pass those later arguments by name to keep "en". Returning
 * NetworkResponse from a suspend method works only if a call adapter factory for that type is
 * registered on the Retrofit builder.
 */
interface ApiService {

    /**
     * The request is sent as form fields, not JSON, and the email argument goes out under the key
     * username. For example, login(email = e, password = p) posts username=e, password=p and
     * grant_type=password.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    suspend fun login(
        @Header("localization") localization: String = "en",
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password"
    ): NetworkResponse<LoginResult, GenericError>

    /**
     * Like login and register, this sends no Authorization header. The whole JsonObject is
     * serialized as the body, so its keys must match the server's field names exactly.
     */
    @POST("api/ForgotPassword")
    suspend fun forgetPassword(
        @Header("localization") localization: String = "en",
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Unit>, GenericError>

    // Synchronous call, not a suspend function
    @FormUrlEncoded
    @POST("api/auth/refresh")
    fun refresh(
        @Header("localization") localization: String = "en",
        @Field("refreshToken") token: String,
        @Field("grant_type") grantType: String = "password"
    ): Call<LoginResult>

    /**
     * The Any? payload leaves the success data untyped, so callers should check only the
     * NetworkResponse outcome rather than rely on the payload's shape.
     */
    @POST("api/register")
    suspend fun register(
        @Header("localization") localization: String = "en",
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/HomeData")
    suspend fun getHomeData(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<HomeGroup>>, GenericError>

    /**
     * Token has no default here or in the other list, favorite, sound mark and profile calls, so
     * the caller must always supply it.
     */
    @POST("Api/MyLists")
    suspend fun myLists(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<CustomList>>, GenericError>

    /**
     * Retrofit does not inspect the JsonObject, so a misnamed key reaches the server unchanged and
     * fails only there. Unlike myLists, this call returns Book items.
     */
    @POST("Api/MyList")
    suspend fun myList(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<List<Book>>, GenericError>

    /**
     * Create, update and remove share one shape: a member token plus a caller-built body. Each
     * returns an untyped Any? payload.
     */
    @POST("Api/CreateList")
    suspend fun createList(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/UpdateList")
    suspend fun updateList(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/RemoveList")
    suspend fun removeList(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    /**
     * Adding and removing items take the same header set as the list calls. Which list and item
     * are meant is carried only in the body.
     */
    @POST("Api/AddListItem")
    suspend fun addListItem(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/RemoveListItem")
    suspend fun removeListItem(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    /**
     * Category, publisher, author, language and vocalization listings all fall back to the "ads"
     * token when the caller passes none.
     */
    @POST("Api/BookCategoryList")
    suspend fun getBookCategoryList(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Category>>, GenericError>

    /**
     * The explicit Content-Type header replaces the media type the Gson converter would attach to
     * the body. Here that is application/json without a charset parameter, unlike the other JSON
     * calls.
     */
    @Headers("Content-Type:application/json")
    @POST("Api/Book")
    suspend fun getBook(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body body: JsonObject
    ): NetworkResponse<ApiResponse<Book>, GenericError>

    /**
     * The body selects the category. The result is a single Category, not a list.
     */
    @POST("Api/BookCategory")
    suspend fun getBookCategory(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body body: JsonObject
    ): NetworkResponse<ApiResponse<Category>, GenericError>

    /**
     * Sound mark changes require a member token. Their success payload is untyped.
     */
    @POST("Api/AddSoundMark")
    suspend fun addSoundMark(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/RemoveSoundMark")
    suspend fun removeSoundMark(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    /**
     * Unlike the other listing calls, this one also sends a body, which carries the selection
     * criteria.
     */
    @POST("Api/GetSoundMarks")
    suspend fun getSoundMarks(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<List<SoundMark>>, GenericError>

    /**
     * Add and remove favorite take the same headers. They differ only in path and in what the
     * server does with the body.
     */
    @POST("Api/AddFavorite")
    suspend fun addFavorite(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    @POST("Api/RemoveFavorite")
    suspend fun removeFavorite(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Any?>, GenericError>

    /**
     * No body is sent, so the server has to identify the member from the token alone.
     */
    @POST("Api/MyFavorites")
    suspend fun getFavoriteList(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Book>>, GenericError>

    /**
     * A parameterless listing. Only the three headers distinguish one request from another.
     */
    @POST("Api/Publishers")
    suspend fun getPublishers(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Publisher>>, GenericError>

    @POST("Api/Authors")
    suspend fun getAuthors(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Author>>, GenericError>

    @POST("Api/LanguageList")
    suspend fun getLanguages(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Language>>, GenericError>

    @POST("Api/Vocalizations")
    suspend fun getVocalizations(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<List<Vocalization>>, GenericError>

    /**
     * Each detail call below pairs a default-capable token with a body that names the item, and
     * returns one model object instead of a list.
     */
    @POST("Api/PublisherDetail")
    suspend fun getPublisherDetail(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Publisher>, GenericError>

    @POST("Api/AuthorDetail")
    suspend fun getAuthorDetail(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Author>, GenericError>

    @POST("Api/VocalizationsDetail")
    suspend fun getVocalizationsDetail(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Vocalization>, GenericError>

    /**
     * The same path is also used by searchTag, so both methods receive the same Search payload
     * type.
     */
    @POST("Api/Search")
    suspend fun search(
        @Header("Authorization") token: String = "ads",
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Search>, GenericError>

    /**
     * This call sends no Authorization header at all, and language comes first in the signature. A
     * positional call such as searchTag(lang, body) fails to compile because the second slot is
     * localization, so body must be passed by name.
     */
    @POST("Api/Search")
    suspend fun searchTag(
        @Header("language") language: String,
        @Header("localization") localization: String = "en",
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Search>, GenericError>

    /**
     * The profile is fetched with an empty POST body; the token alone selects the member.
     */
    @POST("Api/MyProfile")
    suspend fun getProfile(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String
    ): NetworkResponse<ApiResponse<Profile>, GenericError>

    /**
     * The email-change and mobile-change calls below return Unit payloads. No link between a
     * request call and its verify call exists here beyond whatever values the caller places in
     * each body.
     */
    @POST("Api/ChangeMemberEmailRequest")
    suspend fun changeMemberEmailRequest(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Unit>, GenericError>

    @POST("Api/MemberEmailVerify")
    suspend fun memberEmailVerify(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Unit>, GenericError>

    @POST("Api/ChangeMemberMobileRequest")
    suspend fun changeMemberMobileRequest(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Unit>, GenericError>

    @POST("Api/MemberMobileVerify")
    suspend fun memberMobileVerify(
        @Header("Authorization") token: String,
        @Header("localization") localization: String = "en",
        @Header("language") language: String,
        @Body parameters: JsonObject
    ): NetworkResponse<ApiResponse<Unit>, GenericError>


    @Streaming
    @GET
    suspend fun downloadBook(
        @Url file: String
    ): NetworkResponse<ResponseBody, GenericError>
}
