/*
 * Holds the app's colors as top-level Compose Color values in ARGB hex. Some are aliases of
 * others, so the theme, text and profile card colors stay tied to the accent colors.
 */
package com.dormeno.bookstore.ui.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFFFFFFFF)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)

val colorAccent:Color = Color(0xFF0BBDCE)

val colorAccentSecondary:Color = Color(0xFFFF6B03)
val colorAccentPassive:Color = Color(0xFF333333)
val colorButtonRead:Color = Color(0xFFB0BDFF)
val colorButtonListen:Color = Color(0xFFAED690)
val colorButtonText:Color= Color(0xFFFFFFFF)
val colorSplash:Color= Color(0xFF039FAE)

/**
 * This is an alias, so changing colorAccentPassive also changes this value and miniPlayerBG.
 */
val primaryText:Color= colorAccentPassive
val secondaryText:Color= Color(0xFF656565)
val subText=  Color(0xFFBEBDBE)
val profileCardSubscription= colorAccentSecondary
val profileCardExpiry= colorAccent
val profileCardDownload= Color(0xFFEEC60A)
val miniPlayerBG=  colorAccentPassive
