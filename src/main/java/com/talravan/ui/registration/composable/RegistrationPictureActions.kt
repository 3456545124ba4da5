package com.talravan.ui.registration.composable

/**
 * Groups the callbacks of the pictures step; the index identifies which picture slot was tapped.
 */
data class RegistrationPictureActions(
    val onPictureClick: (index: Int) -> Unit,
    val onSmartChoiceChange: (enabled: Boolean) -> Unit,
    val onRules: () -> Unit,
)
