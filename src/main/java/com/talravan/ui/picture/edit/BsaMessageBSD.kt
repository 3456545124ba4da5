/*
 * Builds a message bottom sheet body on BSDContainer. The title goes to the container, and the
 * content text and a single button are stacked inside it, centred horizontally with theme padding.
 */
package com.talravan.ui.picture.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Message sheet content: a title, a text and one button, whose click is left to the caller.
 */
@Composable
fun BsaMessageBSD(
    title: String,
    content: String,
    onClick: () -> Unit,
) {
    // Sides get x2Big padding and the bottom gets x4Big. No top padding is set, so the gap under
    // the title comes only from the text's own top padding.
    BSDContainer(
        title = title,
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x2Big,
            end = TalravanTheme.dimen.x2Big,
            bottom = TalravanTheme.dimen.x4Big
        )
    ) {
        // fillMaxWidth lets the centred alignment act across the whole sheet width instead of only
        // the text's own width.
        Text(
            text = content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.x2Big),
            color = TalravanTheme.color.colorPrimaryDark,
            textAlign = TextAlign.Center,
            style = TalravanTheme.font.body2
        )
        // The label is always the dialog OK string. Only the click action changes from caller to
        // caller.
        AppButton(
            modifier = Modifier.padding(top = TalravanTheme.dimen.x4Big),
            type = AppButtonType.FILLED,
            text = stringResource(R.string.dialog_ok),
            onClick = onClick
        )
    }
}
