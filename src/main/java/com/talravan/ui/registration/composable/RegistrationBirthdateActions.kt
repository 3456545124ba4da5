/*
 * Groups the day, month and year selection callbacks, each receiving a String.
 */
package com.talravan.ui.registration.composable

data class RegistrationBirthdateActions(
    val onDaySelected: (String) -> Unit,
    val onMonthSelected: (String) -> Unit,
    val onYearSelected: (String) -> Unit,
)
