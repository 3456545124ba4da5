/*
 * Shows a full-screen error state on the primary colour with the message centred. A bottom
 * outlined button appears only when an error type is supplied, and pressing it hands that same
 * type back through onClick.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.zenneto.helper.error.ErrorHelper
import com.zenneto.ui.compose.theme.AppTheme

@Composable
fun ErrorView(
    type: ErrorHelper.ErrorType? = null,
    errorText: String,
    buttonText: String? = null,
    onClick: (ErrorHelper.ErrorType) -> Unit,
) {
    Box(
        modifier = Modifier
            .background(AppTheme.color.colorPrimary)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The explicit Center alignment overrides the Box's TopStart default, so the message stays
        // centred.
        Text(
            text = errorText,
            modifier = Modifier
                .padding(vertical = AppTheme.dimen.x2Big, horizontal = AppTheme.dimen.x4Big)
                .align(Alignment.Center),
            color = AppTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = AppTheme.font.body1,
        )
        // With a null type no button is drawn and onClick is never called; a null buttonText still
        // draws the button, with an empty label.
        type?.also {
            ButtonOutlined(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimen.x4Big)
                    .align(Alignment.BottomCenter),
                text = buttonText ?: "",
                onClick = { onClick(it) }
            )
        }
    }
}
