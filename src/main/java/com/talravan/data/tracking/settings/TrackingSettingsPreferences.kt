package com.talravan.data.tracking.settings

/**
 * It is used to update a Settings View
 */
data class TrackingSettingsPreferences(val isAnalyticEnabled: Boolean, val isConversionEnabled: Boolean)
