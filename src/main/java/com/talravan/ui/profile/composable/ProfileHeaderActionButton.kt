/*
 * Pairs a header button's label with its click action.
 */
package com.talravan.ui.profile.composable

data class ProfileHeaderActionButton(val label: String, val onClick: () -> Unit)
