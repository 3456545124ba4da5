/*
 * Holds the three dropdown option lists as value-label pairs, the current selections, and whether
 * they form a valid birthdate.
 */
package com.talravan.helper.dropdown

data class BirthdateDropdownsState(
    val days: List<Pair<String, String>> = emptyList(),
    val months: List<Pair<String, String>> = emptyList(),
    val years: List<Pair<String, String>> = emptyList(),
    val selectedDay: String? = null,
    val selectedMonth: String? = null,
    val selectedYear: String? = null,
    val isValid: Boolean = false
)
