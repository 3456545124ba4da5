/*
 * Pairs a country with its phone prefix as one selectable option.
 */
package com.talravan.ui.account.composable

data class PhonePrefixOption(
    val country: String,
    val prefix: String,
)
