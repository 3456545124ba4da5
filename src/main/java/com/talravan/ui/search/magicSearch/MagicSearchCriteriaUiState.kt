/*
 * Describes the criterion editor state and builds it from an edit, choosing the initial values by
 * criterion kind: a validated range for sliders, and only the still-offered ids for hashtags. The
 * derived criteriaType and canSelectMore both read the criteria variant, and canSelectMore also
 * compares the number of values against maxSelectable.
 */
package com.talravan.ui.search.magicSearch

import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class MagicSearchCriteriaUiState(
    override val uiState: com.talravan.ui.compose.UiState,
    val title: String = "",
    val configFieldId: String? = null,
    val criteria: MagicSearchProfileCriteria? = null,
    val values: List<Int> = emptyList(),
) : BaseUiState(uiState) {

    val criteriaType
        get() = when (criteria) {
            is MagicSearchProfileCriteria.RangeSlider -> MagicSearchGeneratorProfileCriteriaEntity.SearchProfileCriteriaType.RANGE_SLIDER
            is MagicSearchProfileCriteria.Hashtags -> MagicSearchGeneratorProfileCriteriaEntity.SearchProfileCriteriaType.HASHTAGS
            null -> null
        }
    /**
     * False for range sliders and null criteria; for hashtags with maxSelectable 3, two values
     * gives true and three gives false.
     */
    val canSelectMore: Boolean
        get() = criteria is MagicSearchProfileCriteria.Hashtags && values.size < criteria.maxSelectable

    companion object {
        fun from(edit: MagicSearchCriteriaEdit): MagicSearchCriteriaUiState {
            val criteria = MagicSearchProfileCriteria.from(edit)
            // For range sliders, a missing first or second selected value is passed to validRange
            // as null, and its result becomes the values list.
            return MagicSearchCriteriaUiState(
                uiState = UiState(UiState.State.SUCCESS),
                title = edit.label,
                configFieldId = edit.configField.id,
                criteria = criteria,
                values = when (criteria) {
                    is MagicSearchProfileCriteria.RangeSlider -> criteria.validRange(
                        from = edit.selectedValues?.getOrNull(0),
                        to = edit.selectedValues?.getOrNull(1),
                    ).toList()

                    // Keep only the selected values still offered by the criteria
                    is MagicSearchProfileCriteria.Hashtags -> edit.selectedValues
                        .orEmpty()
                        .filter { value ->
                            criteria.values.mapNotNull { it.idInt }.toSet().contains(value)
                        }

                    // With no criteria kind the incoming selection is kept as is, and a null
                    // selection becomes an empty list.
                    null -> edit.selectedValues ?: emptyList()
                },
            )
        }
    }
}
