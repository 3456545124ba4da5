/*
 * Pairs one survey question with the answer given to it.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import com.talravan.data.survey.Answer
import com.talravan.data.survey.Question

data class MagicModeSurveyItem(
    val question: Question,
    val answer: Answer
)
