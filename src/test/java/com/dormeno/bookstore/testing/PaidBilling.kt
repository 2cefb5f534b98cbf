package com.dormeno.bookstore.testing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesBackend
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Test-only billing answers: a customer whose annual subscription is active. The billing
 * stand-in in stubs/ answers unpaid; only tests swap this in, and [unpaid] puts it back.
 */
object PaidBilling : PurchasesBackend {
    private val unpaid = Purchases.backend
    private val day = TimeUnit.DAYS.toMillis(1)
    private val paid get() = CustomerInfo(mapOf("annual_subscription" to EntitlementInfo(
        isActive = true,
        expirationDate = Date(System.currentTimeMillis() + 365 * day),
        originalPurchaseDate = Date(System.currentTimeMillis() - day)
    )))

    override fun offerings() = Offerings(Offering(listOf(Package("\$rc_annual"))))
    override fun customerInfo() = paid
    override fun purchase(pkg: Package): CustomerInfo? = paid

    fun pay() { Purchases.backend = this }
    fun unpaid() { Purchases.backend = unpaid }
}
