/*
 * Keeps the search screen's state: the query text as Compose state and a StateFlow of
 * ViewState<Search> that both search paths write to. search() and searchTag() each launch a
 * coroutine on the IO dispatcher and collect the repository's flow. They set Loading when
 * collection starts, then turn each NetworkResponse into Success, carrying the body's innerData,
 * or into Error with a message.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.runtime.getValue
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Search
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.SearchRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(private val searchRepository: SearchRepository) :
    ViewModel() {

    /**
     * Starts at Init and stays there until a search begins; the UI reads its current value.
     */
    val searchStateFlow = MutableStateFlow<ViewState<Search>>(ViewState.Init)

    /**
     * String resource ids for the result tabs, in the order books, authors, categories,
     * publishers.
     */
    val pageList = listOf(R.string.search_result_item_books,
        R.string.search_result_item_authors,
        R.string.search_result_item_categories,
        R.string.search_result_item_publishers)

    var query by mutableStateOf("")

    fun search() {

        // An empty query launches nothing, so the state keeps its previous value and never shows
        // Loading.
        if (query.isNotEmpty())
            viewModelScope.launch(Dispatchers.IO) {

                searchRepository.search(query).onStart {
                    // onStart runs before the repository emits anything, so Loading is shown while
                    // the request is in flight.
                    searchStateFlow.value = ViewState.Loading
                }.collect { response ->
                    println(response.toString())
                    if (response is NetworkResponse.Success) {
                        searchStateFlow.value = ViewState.Success(response.body.innerData)
                    } else if (response is NetworkResponse.ApiError)
                        // The ApiError branch passes on the error text from the response body.
                        searchStateFlow.value = ViewState.Error(response.body.error)
                    else if (response is NetworkResponse.NetworkError)
                        // Network and unknown failures get fixed labels; any other response type
                        // leaves the state unchanged.
                        searchStateFlow.value = ViewState.Error("NetworkError")
                    else if (response is NetworkResponse.UnknownError)
                        searchStateFlow.value = ViewState.Error("UnknownError")
                }


            }
    }

    /**
     * Unlike search(), this has no empty check, so the tag goes to the repository as given.
     */
    fun searchTag(tag: String) {

        viewModelScope.launch(Dispatchers.IO) {

            searchRepository.searchTag(tag).onStart {
                searchStateFlow.value = ViewState.Loading
            }.collect { response ->
                println(response.toString())
                if (response is NetworkResponse.Success) {
                    searchStateFlow.value = ViewState.Success(response.body.innerData)
                } else if (response is NetworkResponse.ApiError)
                    searchStateFlow.value = ViewState.Error(response.body.error)
                else if (response is NetworkResponse.NetworkError)
                    searchStateFlow.value = ViewState.Error("NetworkError")
                else if (response is NetworkResponse.UnknownError)
                    searchStateFlow.value = ViewState.Error("UnknownError")
            }
        }
    }
}
