/*
 * Gives every Context a resolver property that returns its application context's ContentResolver.
 */
@file:JvmName("AppKt")

package com.dormeno.bookstore

import android.content.ContentResolver
import android.content.Context

val Context.resolver: ContentResolver
    get() = applicationContext.contentResolver
