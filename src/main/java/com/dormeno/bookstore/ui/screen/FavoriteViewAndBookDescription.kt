/*
 * Two composables for a book screen: a favorite toggle and a labelled list of book details.
 * FavoriteView picks its icon from the book's addedToFavorites flag and sends taps to the view
 * model's addOrRemoveFavorite. It also collects favoriteProcessState, so a spinner takes the
 * icon's place while that state is Loading. BookDescription shows the author, vocalization and
 * publisher rows only when each value is present, with dividers before the later two.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.bookshelf.BookshelfViewModel

@Composable
fun FavoriteView(model: BookshelfViewModel = hiltViewModel(),book: Book) {
    // The icon follows the Book passed in, so it changes only when the caller recomposes with an
    // updated Book.
    val icon = if (book.addedToFavorites) R.drawable.ic_favorite_added else R.drawable.ic_favorite_add
    // This state belongs to the view model, not to one book, so every FavoriteView sharing that
    // instance shows the spinner during any favorite change.
    val favoriteState by model.favoriteProcessState.collectAsState()
    // Passing a null indication to clickable turns off the ripple on tap.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                model.addOrRemoveFavorite(book)
            }, contentAlignment = Alignment.TopStart) {
        if (favoriteState is ViewState.Loading) {
            CircularProgressIndicator(modifier = Modifier.size(21.dp))
        } else {
            Image(
                painterResource(icon), "", modifier = Modifier.padding(
                    horizontal = 4.dp, vertical = 0.dp
                )
            )
        }
    }
}

@Composable
fun BookDescription(book: Book) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isNullOrEmpty hides the row for both null and an empty string.
        if (!book.author.isNullOrEmpty()) {
            BookDescriptionItem(stringResource(R.string.author), book.author)
        }
        if (!book.vocalization.isNullOrEmpty()) {
            // Each divider depends only on its own row, so if the author is missing the column
            // opens with a divider.
            Divider(
                Modifier.padding(horizontal = 16.dp, vertical = 0.dp), color = MaterialTheme.colors.onSecondary,
                thickness = 0.5.dp
            )
            BookDescriptionItem(stringResource(R.string.vocalization), book.vocalization)
        }
        if (!book.publisher.isNullOrEmpty()) {
            Divider(
                Modifier.padding(horizontal = 16.dp, vertical = 0.dp), color = MaterialTheme.colors.onSecondary,
                thickness = 0.5.dp
            )
            BookDescriptionItem(stringResource(R.string.publisher), book.publisher)
        }
    }
}
