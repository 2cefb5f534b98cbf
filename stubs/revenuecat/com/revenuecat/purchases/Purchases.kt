// Plain local stand-in for the RevenueCat billing service, written for this project. It never takes
// money: customers have no active entitlement, offerings hold one annual package, and every purchase
// is refused. Callbacks run on the main thread. Tests may replace the answers via Purchases.backend.
package com.revenuecat.purchases

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.interfaces.LogInCallback

/** Where the stand-in's answers come from. */
interface PurchasesBackend {
    fun offerings(): Offerings
    fun customerInfo(): CustomerInfo
    /** The customer info after buying [pkg], or null when the purchase is refused. */
    fun purchase(pkg: Package): CustomerInfo?
}

/** The only backend shipped: an unpaid customer on a device without billing. */
private object UnpaidBackend : PurchasesBackend {
    override fun offerings() = Offerings(Offering(listOf(Package("\$rc_annual"))))
    override fun customerInfo() = CustomerInfo(emptyMap())
    override fun purchase(pkg: Package): CustomerInfo? = null
}

class Purchases private constructor() {
    /** Answers with the current customer info; the user is never reported as newly created. */
    fun logIn(newAppUserID: String, callback: LogInCallback) {
        val info = backend.customerInfo()
        onMain { callback.onReceived(info, false) }
    }

    companion object {
        var debugLogsEnabled: Boolean = false

        /** Test sources may set their own backend here (e.g. a paid customer). */
        @VisibleForTesting
        var backend: PurchasesBackend = UnpaidBackend

        val sharedInstance: Purchases = Purchases()

        fun configure(configuration: PurchasesConfiguration): Purchases = sharedInstance
    }
}

/** Returned with a successful purchase; carries nothing here. */
class StoreTransaction

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    val offerings = Purchases.backend.offerings()
    onMain { onSuccess(offerings) }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    val info = Purchases.backend.customerInfo()
    onMain { onSuccess(info) }
}

/** onError gets (error, userCancelled); a refusal is never a user cancel. */
fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) {
    val info = Purchases.backend.purchase(packageToPurchase)
    onMain {
        if (info != null) onSuccess(StoreTransaction(), info)
        else onError(PurchasesError("Billing is not available on this device"), false)
    }
}

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
