/*
 * Holds composable lambdas for icons and button contents, each created once in this object so
 * every caller shares the same instance instead of building a new lambda on each use. The lambdas
 * read theme colors and string resources only when they are invoked inside a composition, so they
 * follow the current MaterialTheme and locale. Those typed with a RowScope receiver fit where a
 * row content slot is expected, such as the content of a Button.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.R
import java.util.Locale

object ComposableSingletonsBookDetailScreenKt {
    /**
     * Tinted with onBackground, unlike the other icons here, so it contrasts with the screen
     * background rather than with a surface.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "", tint = MaterialTheme.colors.onBackground)
    }

    /**
     * Shopping cart icon then the purchase label; the 4.dp horizontal padding spaces the icon from
     * both the label and the row edge.
     */
    internal val purchaseButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.ShoppingCart,
            "",
            Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            tint = MaterialTheme.colors.onSecondary
        )
        Text(stringResource(R.string.purchase), color = MaterialTheme.colors.onSurface)
    }

    /**
     * Three items in a row: the add-to-list drawable, the add label and a trailing right arrow,
     * with both icons padded 4.dp horizontally.
     */
    internal val addToListButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_add_book_to_list),
            "",
            Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            tint = MaterialTheme.colors.onSecondary
        )
        Text(stringResource(R.string.add), color = MaterialTheme.colors.onSurface)
        Icon(
            Icons.Default.KeyboardArrowRight,
            "",
            Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            tint = MaterialTheme.colors.onSecondary
        )
    }

    /**
     * Locale.ROOT makes the uppercasing independent of the device locale's casing rules, and only
     * the 4.dp start padding separates the label from the icon.
     */
    internal val listenButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_listen), "", tint = MaterialTheme.colors.onSurface)
        Text(
            stringResource(R.string.listen).uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal
        )
    }

    /**
     * Identical to secondCloseIcon, but kept as a separate instance.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "", tint = MaterialTheme.colors.onSecondary)
    }

    internal val secondCloseIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "", tint = MaterialTheme.colors.onSecondary)
    }
}
