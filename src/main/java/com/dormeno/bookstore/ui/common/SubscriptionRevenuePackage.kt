/*
 * Suspending action that calls getRevenuePackage on the main view model held by AppState.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

class SubscriptionRevenuePackage(private val appState: AppState){


    suspend operator fun invoke() {

        appState.mainViewModel.getRevenuePackage()

    }


}
