/*
 * Loads the category list from the repository as soon as the view model is created and publishes
 * the outcome through a StateFlow of ViewState. The state moves from Init to Loading to Success or
 * Error as the repository flow emits, and each NetworkResponse variant maps to exactly one
 * ViewState.
 */
package com.dormeno.bookstore.ui.category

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
class CategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /**
     * Starts at Init so collectors get a value before any response arrives.
     */
    private val _categoryStateFlow = MutableStateFlow<ViewState<List<Category>>>(ViewState.Init)
    val categoryStateFlow get() = _categoryStateFlow

    /**
     * Loading starts at construction, so the screen gets data without calling getCategoryList
     * itself.
     */
    init {
        getCategoryList()
    }

    fun getCategoryList() {
        // Each call launches a new coroutine in viewModelScope on IO, which is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val response = categoryRepository.getCategoryList()

            // onStart sets Loading before the first emission, so a repeated call shows Loading
            // again even after an earlier Success.
            response.onStart {
                _categoryStateFlow.value = ViewState.Loading
            }.collect { result ->
                when (result) {
                    is NetworkResponse.Success -> {
                        _categoryStateFlow.value = ViewState.Success(result.body.innerData)
                    }
                    is NetworkResponse.ApiError -> {
                        // ApiError keeps the message from the response body, while the other two
                        // failure kinds get fixed strings.
                        _categoryStateFlow.value = ViewState.Error(result.body.message)
                    }
                    is NetworkResponse.NetworkError -> {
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
