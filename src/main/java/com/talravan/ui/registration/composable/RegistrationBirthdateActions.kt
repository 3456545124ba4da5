package com.talravan.ui.registration.composable

/**
 * Each selector passes null when its value is cleared or unset.
 */
data class RegistrationBirthdateActions(
    val onDaySelected: (Int?) -> Unit,
    val onMonthSelected: (Int?) -> Unit,
    val onYearSelected: (Int?) -> Unit,
)
