package com.talravan.ui.search.composable

/**
 * Bundles the screen callbacks into one value so they can be passed down as a single parameter.
 */
data class SearchSettingsActions(
    val onNavigateBack: () -> Unit,
    val onValidate: () -> Unit,
    val onReset: () -> Unit,
    val onRetry: () -> Unit,
    val onRangeChanged: (startIndex: Int, endIndex: Int) -> Unit,
    val onDistanceChanged: (value: Int, index: Int) -> Unit,
    val onGeolocToggle: (enable: Boolean) -> Unit,
    val onRemoveCriteriaValue: (
        configFieldId: String,
        value: Int,
    ) -> Unit,
    val onEditCriteria: (
        configFieldId: String,
        initialCriteria: List<Int>,
    ) -> Unit,
    val onPersonalWishChanged: (String) -> Unit,
)
