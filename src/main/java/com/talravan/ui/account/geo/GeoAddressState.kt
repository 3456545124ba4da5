/*
 * Immutable screen state holding the typed city text, the autocomplete suggestions and the chosen
 * suggestion, which stays null until one is picked.
 */
package com.talravan.ui.account.geo

import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class GeoAddressState(
    override val uiState: UiState = UiState(UiState.State.NONE),
    val currentCity: String = "",
    val results: List<CityAutocomplete> = emptyList(),
    val selectedCity: CityAutocomplete? = null
) : BaseUiState(uiState)
