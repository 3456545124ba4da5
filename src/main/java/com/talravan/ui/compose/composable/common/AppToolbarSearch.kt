/*
 * Toolbar search field: the caller supplies the current query and hint and receives edits and
 * close requests through callbacks.
 */
package com.talravan.ui.compose.composable.common

data class AppToolbarSearch(
    val query: String,
    val hint: String,
    val onQueryChange: (String) -> Unit,
    val onClose: () -> Unit
)
