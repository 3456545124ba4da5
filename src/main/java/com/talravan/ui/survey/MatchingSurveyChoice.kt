package com.talravan.ui.survey

/**
 * Representation of An Answer choice.
 */
data class MatchingSurveyChoice(
    val id: String,
    val text: String,
    val isSelected: Boolean
)
