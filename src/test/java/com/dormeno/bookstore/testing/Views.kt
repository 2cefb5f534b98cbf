package com.dormeno.bookstore.testing

import android.view.View
import android.view.ViewGroup

/** The first view of type T in this view's tree, if any. */
inline fun <reified T : View> View.find(): T? = allViews().filterIsInstance<T>().firstOrNull()

fun View.allViews(): Sequence<View> = sequenceOf(this) +
    ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).allViews() } } ?: emptySequence())
