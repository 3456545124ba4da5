/*
 * Bundles an underline text field's visual transformation with its decoration box.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.ui.text.input.VisualTransformation

class UnderlineTextFieldConfiguration(
    val visualTransformation: VisualTransformation,
    val decorationBox: UnderlineTextFieldDecorationBox,
)
