/*
 * Links a profile config field to its display label and its hashtags.
 */
package com.talravan.ui.search

import com.talravan.data.config.profileField.ConfigProfileField

data class MagicSearchCriteriaItem(
    val configField: ConfigProfileField,
    val label: String,
    val hashtags: List<String>,
)
