/*
 * A closed set of two policy choices, each carrying one URL string.
 */
package com.dormeno.bookstore.ui.profile.aboutus

sealed class BottomSheetPolicy {
    class Privacy(val url: String) : BottomSheetPolicy()
    class TermOfUse(val url: String) : BottomSheetPolicy()
}
