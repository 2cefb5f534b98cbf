/*
 * Builds a search screen that sends a typed query to SearchViewModel and shows the outcome as a
 * spinner, tabbed results or an error with a retry action. The text goes into viewModel.query, and
 * search() is started by the button, the keyboard's search key, a non-empty initial query or the
 * retry action. Results come back through searchStateFlow, collected as Compose state. On success,
 * a tab row and a horizontal pager share one PagerState, and the page index picks one of the four
 * lists in Search. Each list is shown as a lazy column, or as a not-found message when it is
 * empty.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.data.model.Search
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.common.NotFound
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@ExperimentalPagerApi
@Composable
fun SearchScreen(appState: AppState, query: String = "", viewModel: SearchViewModel = hiltViewModel()) {
    // Collecting the flow as state recomposes the screen on each new ViewState, so the result area
    // below always shows the latest emission.
    val searchState by viewModel.searchStateFlow.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, the effect runs once when the screen enters composition and not on
    // recomposition, so a query argument that changes later does not start another search.
    LaunchedEffect(Unit) {
        // An empty initial query, the default, starts no search, and the state area shows whatever
        // the flow holds at first.
        if (query.isNotEmpty()) {
            viewModel.query = query
            viewModel.search()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // The two references let the text field be sized relative to the button, which is laid
            // out independently.
            val (field, button) = createRefs()

            // Unlike the keyboard's search action, this button starts the search without hiding
            // the soft keyboard.
            TextButton(
                onClick = {
                    viewModel.search()
                },
                modifier = Modifier.constrainAs(button) {
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    // Only the end and size of the button are constrained, so it hugs the right
                    // edge at its natural size.
                    end.linkTo(parent.end)
                },
                content = {
                    Text(text = stringResource(id = R.string.search))
                }
            )
            // This local shadows the function's query parameter, and from here on the field reads
            // the view model's current text, not the initial argument.
            val query = viewModel.query
            // The view model owns the text: each edit is written back through onValueChange, and
            // the field shows whatever viewModel.query then holds.
            OutlinedTextField(
                value = query,
                onValueChange = {
                    viewModel.query = it
                },
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .constrainAs(field) {
                        // With fillToConstraints, the field stretches across the space between the
                        // parent's start and the button's start, so a wider button leaves a
                        // narrower field.
                        width = Dimension.fillToConstraints
                        height = Dimension.value(56.dp)
                        start.linkTo(parent.start)
                        end.linkTo(button.start)
                        centerVerticallyTo(parent)
                    },
                placeholder = { Text(text = stringResource(id = R.string.enter_book_name)) },
                leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = "") },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        viewModel.search()
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    cursorColor = MaterialTheme.colors.onSurface,
                    unfocusedLabelColor = MaterialTheme.colors.onSecondary,
                    focusedLabelColor = MaterialTheme.colors.onSecondary,
                    unfocusedBorderColor = MaterialTheme.colors.onSecondary,
                    focusedBorderColor = MaterialTheme.colors.onSecondary,
                )
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Any ViewState other than the three matched here falls to the else branch and draws
            // nothing in this area.
            when (searchState) {
                is ViewState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorAccent
                    )
                }
                is ViewState.Success -> {
                    // A property delegated with "by" cannot be smart cast, so the Success and
                    // Error branches cast searchState explicitly to reach data and error.
                    with(searchState as ViewState.Success<Search>) {
                        SearchResult(
                            appState = appState,
                            viewModel = viewModel,
                            search = data
                        )
                    }
                }
                is ViewState.Error -> {
                    // Retrying reuses viewModel.query as it is now, including any edits made after
                    // the failed search.
                    val tryAgain = stringResource(id = R.string.try_again)
                    Error(
                        actionText = tryAgain,
                        description = (searchState as ViewState.Error).error
                    ) {
                        // The same query is searched again.
                        viewModel.search()
                    }

                }
                else -> {
                }
            }
        }

    }
}

@ExperimentalPagerApi
@Composable
fun SearchResult(appState: AppState, viewModel: SearchViewModel, search: Search) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Tab clicks must call the suspending scrollToPage, so they need a scope tied to this
        // composable's lifetime.
        val coroutineScope = rememberCoroutineScope()
        // One PagerState drives both the selected tab and the visible page, which keeps them in
        // step whether the user taps a tab or swipes.
        val pagerState = rememberPagerState()

        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground,
            divider = {},
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    color = colorAccentSecondary
                )
            }
        ) {
            // Each entry is a string resource id used as a tab title, and its position is the page
            // index that the pager maps to a result list.
            val pageList = viewModel.pageList
            pageList.forEachIndexed { index, page ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // scrollToPage jumps straight to the page without animation.
                            pagerState.scrollToPage(index)
                        }
                    },
                    text = {
                        Text(
                            text = stringResource(id = page),
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                )
            }
        }


        // The when block below handles indices 0 to 3 only. If pageList held a fifth entry, page 4
        // would show just the spacer and an empty column.
        HorizontalPager(
            count = viewModel.pageList.size,
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { pageIndex ->
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.height(16.dp))
                Column(modifier = Modifier.fillMaxSize()) {
                    // The order here, books, authors, categories, publishers, must match the order
                    // of titles in pageList, or tabs will label the wrong lists.
                    when(pageIndex) {
                        0 -> {
                            SearchResultBooks(
                                appState = appState,
                                bookList = search.bookList
                            )
                        }
                        1 -> {
                            SearchResultAuthors(
                                appState = appState,
                                authorList = search.authorList
                            )
                        }
                        2-> {
                            SearchResultCategories(
                                appState = appState,
                                categoryList = search.categoryList
                            )
                        }
                        3 -> {
                            SearchResultPublishers(
                                appState = appState,
                                publisherList = search.publisherList
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SearchResultBooks(appState: AppState, bookList: List<Book>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (bookList.isNotEmpty()) {
            // Each book becomes its own lazy item, so only visible rows are composed.
            LazyColumn {
                bookList.forEach {
                    item {
                        // The item builder returns a function, which is invoked with the
                        // LazyItemScope receiver of this item block.
                        SearchResultBookItem(book = it, appState = appState)(this)
                    }
                }
            }
        } else {
            // An empty list shows a not-found message instead of an empty column.
            NotFound(text = stringResource(R.string.error_not_found_books))
        }
    }
}

@Composable
fun SearchResultAuthors(appState: AppState, authorList: List<Author>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (authorList.isNotEmpty()) {
            LazyColumn {
                authorList.forEach {
                    item {
                        // As with books, one lazy item is created per author, and the returned
                        // content is invoked with the item scope.
                        SearchResultAuthorItem(author = it, appState = appState)(this)
                    }
                }
            }
        } else {
            // With no authors, the message string for authors is shown.
            NotFound(text = stringResource(R.string.error_not_found_authors))
        }
    }
}

@Composable
fun SearchResultCategories(appState: AppState, categoryList: List<Category>) {
    // Half the screen width is passed on as the grid cell size, for example 360.dp gives 180.dp,
    // handed over as the plain float 180f.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val size = screenWidth/2

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (categoryList.isNotEmpty()) {
            LazyColumn {
                // The whole category grid goes into one lazy item, so every category is composed
                // at once rather than row by row.
                item {
                    SearchResultCategoriesItem(categoryList = categoryList, gridItemSize = size.value, appState = appState)(this)
                }
            }
        } else {
            // With no categories, the message string for categories is shown.
            NotFound(text = stringResource(R.string.error_not_found_categories))
        }
    }
}

@Composable
fun SearchResultPublishers(appState: AppState, publisherList: List<Publisher>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (publisherList.isNotEmpty()) {
            LazyColumn {
                publisherList.forEach {
                    item {
                        // One lazy item per publisher, built the same way as the book and author
                        // lists.
                        SearchResultPublisherItem(appState = appState, publisher = it)(this)
                    }
                }
            }
        } else {
            // With no publishers, the publisher not-found message is shown.
            NotFound(text = stringResource(R.string.error_not_found_publisher))
        }
    }
}
