package com.talravan.ui.search

import com.talravan.data.config.searchSettings.ConfigSearchSettings

/**
 * Entrée de configuration pour construire les widgets UI des réglages.
 */
data class SearchSettingItemConfig(
    val id: String,
    val type: ConfigSearchSettings.Type,
    val title: String? = null,
    val maxVisualLimit: Int? = null,
)
