/*
 * Loads, adds and removes favorite books for the UI, publishing each outcome through its own state
 * flow. Each public method launches a coroutine in viewModelScope and collects a repository flow
 * of NetworkResponse values. Each value is mapped into a ViewState. The list load reports Loading
 * first and separates the error kinds. Add and remove turn every failure into one Error.
 */
package com.dormeno.bookstore.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.FavoriteRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class MyFavoritesViewModel @Inject constructor(
    private val favoriteRepository: FavoriteRepository
) : ViewModel() {

    /**
     * Starts at Init. Each getFavoriteList call sets it to Loading, then to Success or Error for
     * each response the flow emits.
     */
    val favoriteListState = MutableStateFlow<ViewState<List<Book>>>(ViewState.Init)
    val addFavoriteState = MutableStateFlow<ViewState<Any>>(ViewState.Init)
    val removeFavoriteState = MutableStateFlow<ViewState<Any>>(ViewState.Init)

    fun addFavorite(book: Book) {
        viewModelScope.launch {
            favoriteRepository.addFavorite(book.id)
                .onStart {

                }.collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // This changes the caller's Book object itself, so anything holding
                            // that same instance sees the flag; removeFavorite leaves it
                            // unchanged.
                            book.addedToFavorites = true

                            // The response's innerData is passed on untyped.
                            addFavoriteState.value =
                                ViewState.Success(response.body.innerData ?: Unit)
                        }

                        else -> {
                            // All non-success responses land here with the same message, so the
                            // kind of failure is not reported.
                            addFavoriteState.value = ViewState.Error("")
                        }
                    }
                }
        }
    }

    fun removeFavorite(book: Book) {
        viewModelScope.launch {
            favoriteRepository.removeFavorite(book.id)
                .onStart {

                }.collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // A null innerData becomes Unit, so Success always holds a non-null
                            // value.
                            removeFavoriteState.value =
                                ViewState.Success(response.body.innerData ?: Unit)
                        }

                        else -> {
                            removeFavoriteState.value = ViewState.Error("")
                        }
                    }
                }
        }
    }


    fun getFavoriteList() {
        // This runs on Dispatchers.IO; StateFlow value writes can be made from any thread, so
        // collectors on the main thread still get each update.
        viewModelScope.launch(Dispatchers.IO) {
            favoriteRepository.getFavoriteList()
                .onStart {
                    // Set before the repository flow emits anything, so every reload shows Loading
                    // again, even over an earlier Success.
                    favoriteListState.value = ViewState.Loading
                }.collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            favoriteListState.value =
                                ViewState.Success(response.body.innerData)
                        }

                        is NetworkResponse.NetworkError -> {
                            favoriteListState.value = ViewState.Error("NetworkError")
                        }

                        is NetworkResponse.UnknownError -> {
                            favoriteListState.value = ViewState.Error("UnknownError")
                        }

                        is NetworkResponse.ApiError -> {
                            // Only ApiError passes along error text taken from the response body;
                            // the other failures get fixed labels.
                            favoriteListState.value =
                                ViewState.Error(response.body.error)
                        }
                    }
                }
        }
    }

}
