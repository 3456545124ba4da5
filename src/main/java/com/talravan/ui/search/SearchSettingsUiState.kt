/*
 * Immutable search settings screen state: load status, items, params waiting to be posted, and the
 * magic-search inputs from which the query and the validate flag are derived.
 */
package com.talravan.ui.search

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class SearchSettingsUiState(
    override val uiState: UiState,
    val items: List<SearchSettingItemUi> = emptyList(),
    val searchSettingsParams: Map<String, Any> = emptyMap(),
    val magicState: MagicSearchGeneratorUiState? = null,
    val personalWish: String = "",
) : BaseUiState(uiState = uiState) {
    /**
     * Locked text " cats " and wish "dogs" give "cats dogs"; a blank part is dropped.
     */
    val magicQuery: String
        get() = listOf(magicState?.lockedText.orEmpty(), personalWish)
            .filter { it.isNotBlank() }
            .joinToString(separator = " ") { it.trim() }

    val isValidateEnabled: Boolean
        get() = searchSettingsParams.isNotEmpty() || magicQuery.isNotBlank()
}
