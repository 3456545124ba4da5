/*
 * Two Material 3 buttons share one look, both built from AppTheme values: the same minimum size,
 * rounded corners and uppercase label style. ButtonFilled draws a solid dark primary container
 * with primary-colored content. ButtonOutlined draws a translucent container, dark primary content
 * and a thin light gray border. Each one takes the caller's modifier and appends a minimum size to
 * it.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenneto.ui.compose.theme.AppTheme

@Composable
fun ButtonFilled(modifier: Modifier, text: String, onClick: () -> Unit) {
    Button(
        onClick = { onClick() },
        modifier = modifier.defaultMinSize(minWidth = AppTheme.dimen.big, minHeight = AppTheme.dimen.big),
        shape = RoundedCornerShape(AppTheme.dimen.buttonCornerRound),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.color.colorPrimaryDark,
            contentColor = AppTheme.color.colorPrimary
        )
    ) {
        // The label is uppercased with the default locale, and this padding is added inside the
        // button's own content padding.
        Text(
            text.uppercase(),
            modifier = Modifier.padding(horizontal = AppTheme.dimen.big),
            style = AppTheme.font.buttonText2
        )
    }
}

@Composable
fun ButtonOutlined(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The outlined variant matches the filled one in size, shape and text, and differs only in
    // colors and border.
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier.defaultMinSize(minWidth = AppTheme.dimen.big, minHeight = AppTheme.dimen.big),
        shape = RoundedCornerShape(AppTheme.dimen.buttonCornerRound),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = AppTheme.color.translucent,
            contentColor = AppTheme.color.colorPrimaryDark
        ),
        border = BorderStroke(AppTheme.dimen.buttonStrokeWidth, AppTheme.color.intermediateLightGray)
    ) {
        Text(
            text.uppercase(),
            modifier = Modifier.padding(horizontal = AppTheme.dimen.big),
            style = AppTheme.font.buttonText2
        )
    }
}
