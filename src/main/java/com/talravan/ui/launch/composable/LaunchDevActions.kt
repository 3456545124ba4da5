/*
 * Groups three no-argument developer-area click callbacks into one value.
 */
package com.talravan.ui.launch.composable

internal data class LaunchDevActions(
    val onDeveloperAreaClick: () -> Unit,
    val onEnvironment: () -> Unit,
    val onDevSettings: () -> Unit,
)
