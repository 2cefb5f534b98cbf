/*
 * Wraps Material's OutlinedTextField in a column and passes most parameters straight through,
 * adding a message line in the theme's error color below the field when isError is true.
 */
package com.dormeno.bookstore.ui.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's outlined text field: a placeholder or a label, and the error message under the field
 * while isError holds.
 */
@Composable
fun CustomOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    label: String? = null,
    isError: Boolean = false,
    errorMessage: String = "",
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    // modifier is applied to this wrapping column, not to the field, so size or padding set by
    // callers affect the field and message together.
    Column(modifier = modifier) {
        // placeholder?.let turns a null string into a null slot, so the field draws no placeholder
        // or label unless a string is given.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder?.let { { Text(it) } },
            label = label?.let { { Text(it) } },
            isError = isError,
            enabled = enabled,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines
        )
        if (isError) {
            // The message is indented 16dp and set 4dp under the field. isError and errorMessage
            // are independent, so a message given while isError is false is not shown.
            Text(
                text = errorMessage,
                color = MaterialTheme.colors.error,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp)
            )
        }
    }
}
