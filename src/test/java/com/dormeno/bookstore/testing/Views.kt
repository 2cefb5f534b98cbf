package com.dormeno.bookstore.testing

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** The first web view in this view's tree, if any. */
fun View.findWebView(): WebView? = this as? WebView
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }
