/*
 * Bundles the ten callbacks a search settings screen can fire into one value, so callers pass a
 * single object instead of separate lambdas.
 */
package com.talravan.ui.search.composable

import com.talravan.data.config.profileField.ConfigProfileField

/**
 * As a data class, equality compares each lambda field, and lambdas are generally equal only to
 * themselves.
 */
data class SearchSettingsActions(
    val onNavigateBack: () -> Unit,
    val onValidate: () -> Unit,
    val onReset: () -> Unit,
    val onRetry: () -> Unit,
    val onRangeChanged: (id: String, range: ClosedFloatingPointRange<Float>) -> Unit,
    val onDistanceChanged: (id: String, value: Float) -> Unit,
    val onGeolocToggle: (enable: Boolean) -> Unit,
    val onRemoveCriteriaValue: (
        configField: ConfigProfileField,
        hashtag: String,
    ) -> Unit,
    val onEditCriteria: (
        configField: ConfigProfileField,
        maxRemainingCriteria: Int,
    ) -> Unit,
    val onPersonalWishChanged: (String) -> Unit,
)
