/*
 * Publishes the repository's book list as a ViewState flow: calling getDownloadedBookList sets
 * Loading when collection starts, then Success with each list emitted.
 */
package com.dormeno.bookstore.ui.profile.downloaded

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.repository.BookRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadedBooksViewModel @Inject constructor(private val bookRepository: BookRepository) :
    ViewModel() {

    /**
     * Stays Init until getDownloadedBookList is first called.
     */
    val downloadedBookState: MutableStateFlow<ViewState<List<Book>>> = MutableStateFlow(ViewState.Init)

    fun getDownloadedBookList(){
        // Runs on the IO dispatcher and ends when the ViewModel is cleared; each call launches a
        // separate collector.
        viewModelScope.launch(Dispatchers.IO) {
            bookRepository.getBooks()
                .onStart {
                    // Runs before the first emission, so observers see Loading before any list
                    // arrives.
                    downloadedBookState.value = ViewState.Loading
                }
                .collect {
                    // No books is an empty Success, which shows the not-found text.
                    downloadedBookState.value = ViewState.Success(it)
                }
        }
    }

}
