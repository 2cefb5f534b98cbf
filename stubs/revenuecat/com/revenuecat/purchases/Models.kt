// Plain local stand-in for the RevenueCat billing service, written for this project: the values it
// hands to callers (customer info, entitlements, offerings, packages, errors).
package com.revenuecat.purchases

import java.util.Date

/** [entitlements] is keyed by entitlement id, e.g. "annual_subscription". */
class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

class EntitlementInfo(
    val isActive: Boolean,
    val expirationDate: Date?,
    val originalPurchaseDate: Date?,
)

class Offerings(val current: Offering?)

class Offering(val availablePackages: List<Package>)

/** [identifier] names the package, e.g. "$rc_annual". */
class Package(val identifier: String)

class PurchasesError(val message: String)
