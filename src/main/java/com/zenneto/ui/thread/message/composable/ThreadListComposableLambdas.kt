/*
 * Provides a themed circular progress indicator as a parameterless composable lambda.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.zenneto.ui.compose.theme.AppTheme

/**
 * zIndexMedium draws the spinner above siblings in the same parent; width sets only the horizontal
 * size.
 */
val threadListLambda1: (@Composable () -> Unit) = {
    CircularProgressIndicator(
        modifier = Modifier
            .width(AppTheme.dimen.xBig)
            .zIndex(AppTheme.dimen.zIndexMedium),
        color = AppTheme.color.colorPrimaryDark,
        strokeWidth = AppTheme.dimen.tiny
    )
}
