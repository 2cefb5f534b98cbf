/*
 * Shows one country code entry as a single line of text inside a row.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dormeno.bookstore.data.model.CountryCode

@Composable
fun RowScope.CountryCodeItemLabel(countryCode: CountryCode) {
    // The label is the code, then one space, then altName, in that order.
    Text(text = countryCode.countryCode + " " + countryCode.altName)
}
