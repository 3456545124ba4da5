/*
 * Provides two composable lambdas for toolbar content: a tinted menu icon and a sample
 * picture-title toolbar.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

val menuIconLambda: ComposableLambda =
    composableLambdaInstance(1022771157, false) @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it. The tint replaces the drawable's own colours with the theme's dark primary colour.
        Icon(
            painter = painterResource(R.drawable.ic_menu),
            contentDescription = null,
            tint = TalravanTheme.color.colorPrimaryDark
        )
    }

val toolbarPictureTitleLambda: ComposableLambda =
    composableLambdaInstance(316590754, false) @Composable {
        // Passes an empty first string, "Pseudo" as the second argument, and a trailing lambda
        // that does nothing.
        AppToolbarPictureTitle("", "Pseudo") { }
    }
