/*
 * Fetches a single category by id on demand and publishes it as a ViewState in a StateFlow.
 * Nothing loads at construction, so the state stays Init until the screen calls getCategory with
 * an id. A NetworkResponse.Success is checked again against the body's success flag, so a response
 * that arrived without a transport error can still end as Error.
 */
package com.dormeno.bookstore.ui.categotydetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.CategoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryDetailViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /**
     * Holds one Category rather than a list, and stays Init until the first getCategory call.
     */
    private val _categoryStateFlow = MutableStateFlow<ViewState<Category>>(ViewState.Init)
    val categoryStateFlow get() = _categoryStateFlow

    /**
     * The id goes to the repository unchanged; each call launches its own collector, and since all
     * of them write the same flow, the last emission wins.
     */
    fun getCategory(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = categoryRepository.getCategory(id)

            response.onStart {
                _categoryStateFlow.value = ViewState.Loading
            }.collect { result ->
                when (result) {
                    is NetworkResponse.Success -> {
                        // For example, a Success whose body has success set to false and a message
                        // becomes Error with that message, never Success.
                        if (result.body.success) {
                            _categoryStateFlow.value = ViewState.Success(result.body.innerData)
                        } else {
                            _categoryStateFlow.value = ViewState.Error(result.body.message)
                        }
                    }
                    is NetworkResponse.ApiError -> {
                        _categoryStateFlow.value = ViewState.Error(result.body.message)
                    }
                    is NetworkResponse.NetworkError -> {
                        // Network and unknown failures carry no body here, so fixed strings stand
                        // in as the error text.
                        _categoryStateFlow.value = ViewState.Error("NetworkError")
                    }
                    is NetworkResponse.UnknownError -> {
                        _categoryStateFlow.value = ViewState.Error("UnknownError")
                    }
                }
            }
        }
    }
}
