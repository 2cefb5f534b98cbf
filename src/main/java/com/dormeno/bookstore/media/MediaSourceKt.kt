package com.dormeno.bookstore.media
