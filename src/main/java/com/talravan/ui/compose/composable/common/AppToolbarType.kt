/*
 * Chooses which toolbar container draws an AppToolbarContent, from this type and from whether the
 * content has a search.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.Composable

/**
 * DEFAULT draws the title bar; SEARCH replaces it with the search field of the content. A SEARCH
 * toolbar whose content has no search falls back to the title bar.
 */
enum class AppToolbarType {
    DEFAULT,
    SEARCH;

    @Composable
    fun Container(content: AppToolbarContent) {
        // Copied to a local so that the null check smart-casts it for ToolbarSearchContainer.
        val search = content.search
        if (this == SEARCH && search != null) {
            ToolbarSearchContainer(search)
        } else {
            DefaultContainer(content)
        }
    }
}
