// Plain local stand-in for the RevenueCat billing service, written for this project: the
// configuration built at start-up. The context and API key are accepted and not used.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration private constructor() {
    class Builder(context: Context, apiKey: String) {
        fun build() = PurchasesConfiguration()
    }
}
