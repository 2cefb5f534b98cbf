/*
 * Holds the bookshelf screen's state. Each public MutableStateFlow starts at ViewState.Init, moves
 * to Loading when its repository flow starts, and then to Success or Error for each response it
 * collects. The favorite toggle picks an add or remove call from the book's current
 * addedToFavorites flag, and favoriteInProcess drops taps while a call is under way. The newly
 * started and ending lists both come from getBooks and are split by the totalProgression in each
 * book's stored locator JSON. Callers start each load and then observe the matching flow.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.repository.BookRepository
import com.dormeno.bookstore.data.repository.FavoriteRepository
import com.dormeno.bookstore.data.remote.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

@HiltViewModel
class BookshelfViewModel @Inject constructor(
    private val favoriteRepository: FavoriteRepository,
    private val bookRepository: BookRepository
) :
    ViewModel() {
    /**
     * String resource ids for the shelf's four pages, kept in this order.
     */
    val pageList = listOf(
        R.string.bookshelf_item_newly_started,
        R.string.bookshelf_item_ending,
        R.string.bookshelf_item_my_lists,
        R.string.bookshelf_item_my_favorites
    )
    val favoriteListState: MutableStateFlow<ViewState<List<Book>>> = MutableStateFlow(ViewState.Init)
    val newlyStartedState: MutableStateFlow<ViewState<List<Book>>> = MutableStateFlow(ViewState.Init)
    val endingState: MutableStateFlow<ViewState<List<Book>>> = MutableStateFlow(ViewState.Init)
    /**
     * Reports only the latest add or remove call. A Success here means the Book passed to that
     * call has already had its addedToFavorites flag flipped.
     */
    val favoriteProcessState: MutableStateFlow<ViewState<Unit>> = MutableStateFlow(ViewState.Init)
    /**
     * Set in onStart of the add or remove flow and cleared again afterwards. While it is true,
     * addOrRemoveFavorite does nothing, so a second tap cannot start a parallel call.
     */
    var favoriteInProcess = false


    /**
     * Chooses the call from the flag on the given Book, so the caller must pass the same instance
     * it shows. The result changes that instance in place.
     */
    fun addOrRemoveFavorite(book: Book) {
        if (!favoriteInProcess) {
            if (!book.addedToFavorites) {
                addFavorite(book)
            } else {
                removeFavorite(book)
            }
        }
    }

    private fun addFavorite(book: Book){
        viewModelScope.launch {
            favoriteRepository.addFavorite(book.id)
                .onStart {
                    favoriteProcessState.value = ViewState.Loading
                    favoriteInProcess = true
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            favoriteProcessState.value = ViewState.Success(Unit)
                            // Only a success flips the flag. Any other response leaves it as it
                            // was, so the next tap tries the same call again.
                            book.addedToFavorites = true
                        }
                        else -> favoriteProcessState.value = ViewState.Error("")
                    }
                }
            // Runs once the flow completes and every response has been collected, which lets later
            // toggles through.
            favoriteInProcess = false
        }
    }

    private fun removeFavorite(book: Book){
        viewModelScope.launch {
            favoriteRepository.removeFavorite(book.id)
                .onStart {
                    favoriteProcessState.value = ViewState.Loading
                    favoriteInProcess = true
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            favoriteProcessState.value = ViewState.Success(Unit)
                            book.addedToFavorites = false
                        }
                        else -> favoriteProcessState.value = ViewState.Error("")
                    }
                    // Here the flag clears after each collected response, not after the flow ends.
                    favoriteInProcess = false
                }
        }
    }

    fun getFavoriteList() {
        // Runs on the IO dispatcher. StateFlow values may be set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            favoriteRepository.getFavoriteList()
                .onStart {
                    favoriteListState.value = ViewState.Loading
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // Only the innerData of the response body is kept as the list.
                            favoriteListState.value = ViewState.Success(response.body.innerData)
                        }
                        is NetworkResponse.NetworkError -> favoriteListState.value =
                            ViewState.Error("NetworkError")
                        is NetworkResponse.UnknownError -> favoriteListState.value =
                            ViewState.Error("UnknownError")
                        is NetworkResponse.ApiError -> favoriteListState.value =
                            ViewState.Error(response.body.error)
                    }
                }
        }
    }

    /**
     * Keeps only books that have a stored progression and sorts them by totalProgression. A
     * locator at 0.42 lands here, while one at exactly 1.0 goes to the ending list. The test is
     * exact equality, so 0.9999 still counts as being read.
     */
    fun getNewlyStartedList() {
        viewModelScope.launch(Dispatchers.IO) {
            bookRepository.getBooks()
                .onStart {
                    newlyStartedState.value = ViewState.Loading
                }
                .collect { response ->
                    if (response.isNullOrEmpty()) {
                        // An empty shelf is an empty Success, which shows the not-found text.
                        newlyStartedState.value = ViewState.Success(emptyList())
                    } else {
                        // Books whose place in the whole book has not reached its end are still being read
                        // A book never opened has no position yet and is in neither list
                        val list = response.filter { it.progression != null }.filter { book ->
                            val total =
                                Locator.fromJSON(JSONObject(book.progression))?.locations?.totalProgression
                            // A book whose locator has no whole-book position is still being read.
                            total != 1.0
                        }
                        // This Success may hold an empty list when every book is finished or
                        // unopened.
                        newlyStartedState.value = ViewState.Success(list)
                    }
                }
        }
    }

    /**
     * Fetches the books again instead of sharing getNewlyStartedList's result, so the two lists
     * can come from different fetches.
     */
    fun getEndingList() {
        viewModelScope.launch(Dispatchers.IO) {
            bookRepository.getBooks()
                .onStart {
                    endingState.value = ViewState.Loading
                }
                .collect { response ->
                    if (response.isNullOrEmpty()) {
                        // A null or empty response still gives Success with no books, never Error.
                        endingState.value = ViewState.Success(emptyList())
                    } else {
                        // A book never opened has no position yet and is in neither list
                        val list = response.filter { it.progression != null }.filter { book ->
                            val total =
                                Locator.fromJSON(JSONObject(book.progression))?.locations?.totalProgression
                            // Finished once the place in the whole book (0.0 to 1.0) is its end.
                            total == 1.0
                        }
                        // Holds only books whose locator reports exactly 1.0. Books with a missing
                        // totalProgression never appear here.
                        endingState.value = ViewState.Success(list)
                    }
                }
        }
    }
}
