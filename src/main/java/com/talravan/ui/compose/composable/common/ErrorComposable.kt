/*
 * Renders a full-screen error state: a centered description on the primary background and, only
 * when an error type is given, an outlined button at the bottom that passes that same type back to
 * the caller's onClick.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ErrorView(
    type: ErrorHelper.ErrorType? = null,
    description: String,
    buttonText: String? = null,
    onClick: (type: ErrorHelper.ErrorType?) -> Unit,
) {
    // The Box default is TopStart, but each child sets its own alignment, so the text is centered
    // and the button sits at the bottom center.
    Box(
        modifier = Modifier
            .background(TalravanTheme.color.colorPrimary)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = TalravanTheme.dimen.x4Big, vertical = TalravanTheme.dimen.x2Big)
                .align(Alignment.Center),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body1
        )

        // With no type, only the text is shown and buttonText is ignored even when it is set.
        if (type != null) {
            // A null buttonText gives the button an empty label; it does not hide the button.
            AppButton(
                modifier = Modifier
                    .padding(bottom = TalravanTheme.dimen.x4Big)
                    .align(Alignment.BottomCenter),
                text = buttonText ?: "",
                type = AppButtonType.OUTLINED,
                onClick = {
                    onClick(type)
                },
            )
        }
    }
}
