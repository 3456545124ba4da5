/*
 * Carries what editing one profile criterion needs: label, config and profile field, current
 * selection (possibly null) and remaining selection allowance.
 */
package com.talravan.ui.search.magicSearch

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity

data class MagicSearchCriteriaEdit(
    val label: String,
    val configField: ConfigProfileField,
    val profileField: ProfileFieldEntity,
    val selectedValues: List<Int>?,
    val maxRemainingCriteria: Int,
)
