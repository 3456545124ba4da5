/*
 * Names the day, month and year parts of the birthdate picker's dropdowns.
 */
package com.talravan.ui.compose.composable.common

/**
 * The birthdate dropdown that is open; only one is open at a time.
 */
enum class BirthdateDropdown {
    DAY,
    MONTH,
    YEAR,
}
