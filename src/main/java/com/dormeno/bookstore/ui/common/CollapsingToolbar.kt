/*
 * Adds a header to a lazy list as two entries: a scrolling cover item on a gradient from bgColor
 * into the theme background, then a sticky 56dp bar with the title and a settings button. The
 * bar's spacing and background opacity follow scrollOffset, which is treated as a fraction from 0
 * to 1. The caller must supply a new value on each scroll so the bar recomposes.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dormeno.bookstore.AppState

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.CollapsingToolbar(
	appState: AppState,
	title: String,
	cover: ImageBitmap,
	bgColor: Int,
	scrollOffset: Float
) {
	// Emitted before the sticky header, so the cover scrolls away first and the header then pins
	// at the top of the list.
	item {
		Box(
			modifier = Modifier.fillMaxWidth().background(
				brush = Brush.verticalGradient(
					colors = listOf(
						Color(bgColor),
						MaterialTheme.colors.background
					)
				)
			)
		) {
			Column(
				modifier = Modifier.padding(0.dp, 24.dp, 0.dp, 0.dp).fillMaxWidth(),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// The modifiers apply size, then padding, then clip, so the bitmap fills the inner
				// 224dp square with rounded corners. FillBounds stretches it to that square
				// whatever its aspect ratio.
				Image(
					bitmap = cover,
					contentDescription = "",
					modifier = Modifier.size(240.dp).padding(8.dp)
						.clip(RoundedCornerShape(8.dp)),
					contentScale = ContentScale.FillBounds
				)
			}
		}
	}
	stickyHeader {
		Box(modifier = Modifier.fillMaxWidth()) {
			// Background fades in as the header collapses
			Spacer(modifier = Modifier.fillMaxWidth().height(56.dp).alpha(1 - scrollOffset).background(color = MaterialTheme.colors.background))
			// Sits over the Spacer in the same Box at the same height, so the title and button are
			// drawn on the faded background.
			Row(
				modifier = Modifier.fillMaxWidth().height(56.dp),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically
			) {
				Row(
					modifier = Modifier,
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					// The width shrinks as the offset grows: 0 gives 56dp, 0.5 gives 28dp and 1
					// gives 0dp, which slides the title left.
					Spacer(modifier = Modifier.width(((1 - scrollOffset) * 56).dp))
					// The horizontal padding grows as the spacer shrinks, from 0dp at offset 0 to
					// 8dp at 0.5 and 16dp at 1.
					Text(
						title,
						modifier = Modifier.padding(
							horizontal = (scrollOffset * 16).dp,
							vertical = 0.dp
						),
						fontSize = 20.sp,
						fontWeight = FontWeight.Bold
					)
				}
				IconButton(
					onClick = {
					}
				) {
					Icon(
						painter = rememberVectorPainter(Icons.Default.Settings),
						contentDescription = "",
						tint = MaterialTheme.colors.onBackground
					)
				}
			}
		}
	}
}
