/*
 * Toolbar button data: a drawable icon, optional description text and its click callback.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.DrawableRes

data class AppToolbarAction(
    @param:DrawableRes val iconRes: Int,
    val description: String? = null,
    val onClick: () -> Unit
)
