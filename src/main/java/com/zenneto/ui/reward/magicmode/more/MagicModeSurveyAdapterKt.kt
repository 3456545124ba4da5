/*
 * Fills a RecyclerView with question and answer pairs, reusing its survey adapter or installing a
 * new one. JvmName exposes these functions to Java on MagicModeSurveyAdapterKt.
 */
@file:JvmName("MagicModeSurveyAdapterKt")

package com.zenneto.ui.reward.magicmode.more

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.survey.Question
import com.zenneto.data.survey.SurveyAnswers

fun RecyclerView.bindData(dataset: List<Question>?, distantUserAnswers: SurveyAnswers?) {
    val adapter = getOrCreateAdapter(this)
    // A null dataset submits nothing, so the old list stays. Answers are keyed by questionId, the
    // last answer winning on duplicates. Unanswered questions are dropped in question order: ids
    // 1, 2, 3 with answers for 3 and 1 give pairs for 1 and 3.
    dataset?.let { questions ->
        val answers = distantUserAnswers?.answers?.associateBy({ it.questionId }, {it})?.let { answers ->
            questions.mapNotNull {question ->
                answers[question.id]?.let {
                    QuestionAndAnswer(question, it)
                }
            }
        }
        // Null answers clear the list.
        adapter.submitList(answers.orEmpty())
    }
}
/**
 * An existing survey adapter is reused so submitList can diff against its current list. Any other
 * adapter is replaced.
 */
fun getOrCreateAdapter(recyclerView: RecyclerView): MagicModeSurveyAdapter =
    (recyclerView.adapter as? MagicModeSurveyAdapter)
        ?: MagicModeSurveyAdapter().also {
            recyclerView.adapter = it
        }
