package com.dormeno.bookstore.utils

import android.telephony.PhoneNumberUtils
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a typed phone number grouped the way the country (its region id, "TR") writes it; the
 * value itself keeps only what was typed.
 */
class PhoneNumberVisualTransformation(private val countryId: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = PhoneNumberUtils.formatNumber(text.text, countryId) ?: return TransformedText(text, OffsetMapping.Identity)
        // Where each typed character stands in the formatted number
        val positions = formatted.indices.filter { formatted[it].isDigit() || formatted[it] == '+' }
        if (positions.size != text.length) return TransformedText(text, OffsetMapping.Identity)
        return TransformedText(AnnotatedString(formatted), object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = if (offset == 0) 0 else positions[offset - 1] + 1

            override fun transformedToOriginal(offset: Int) = positions.count { it < offset }
        })
    }
}
