/*
 * Lets DiffUtil compare question-and-answer rows for the survey list.
 */
package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.DiffUtil

class SurveyQuestionDiffCallback: DiffUtil.ItemCallback<QuestionAndAnswer>() {
    /**
     * A row counts as the same item only when both the question id and the answer id match, so a
     * changed answer makes a new row.
     */
    override fun areItemsTheSame(old: QuestionAndAnswer, new: QuestionAndAnswer): Boolean
            = old.question.id == new.question.id && old.answer.id == new.answer.id

    override fun areContentsTheSame(old: QuestionAndAnswer, new: QuestionAndAnswer): Boolean
            = old.question == new.question && old.answer == new.answer
}
