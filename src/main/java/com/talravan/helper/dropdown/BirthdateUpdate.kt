/*
 * Pairs the new dropdown state with the valid ISO birthdate, or null.
 */
package com.talravan.helper.dropdown

data class BirthdateUpdate(
    val state: BirthdateDropdownsState,
    val birthdate: String?
)
