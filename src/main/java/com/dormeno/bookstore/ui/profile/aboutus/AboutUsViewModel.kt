/*
 * A Hilt-created ViewModel that carries two injected repositories and declares no state or
 * methods; only the data-store repository is public, so callers read it directly.
 */
package com.dormeno.bookstore.ui.profile.aboutus

import androidx.lifecycle.ViewModel
import com.dormeno.bookstore.data.repository.AccountRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AboutUsViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    val appDataStoreRepository: AppDataStoreRepository
) : ViewModel()
