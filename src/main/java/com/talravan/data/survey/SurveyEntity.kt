/*
 * Holds a survey and records the user's answers in the choices themselves. selectChoiceAt and
 * getSurveyWithAnswersFromJson set the selectedChoice flags in place. The computed properties
 * reread those flags on every access, so they always follow the latest selection. needSendAnswer
 * compares the current selectedAnswers with a map taken earlier to tell whether there is anything
 * new to post.
 */
package com.talravan.data.survey

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored survey; the questions (with their choices and which choice is selected) are one JSON
 * column written through SurveyConverters.
 */
@Entity(tableName = "survey")
data class SurveyEntity(
    @PrimaryKey
    val id: String,
    val questions: List<Question>,
) {
    typealias Question = com.talravan.data.survey.Question

    /**
     * Keys are form field names, e.g. question "7" with choice "42" gives "answers[7][]" = "42".
     * Only the first selected choice per question is sent; unanswered questions are left out.
     */
    val selectedAnswers: HashMap<String, String>
        get() {
            // A new map is built on each read, so changing the returned map does not touch the
            // survey.
            val selectedAnswers = HashMap<String, String>()
            for (question in questions) {
                val choice: Choice? = question.choices.firstOrNull { choice -> choice.selectedChoice }
                if (choice != null) {
                    selectedAnswers["answers[" + question.id + "][]"] = choice.id
                }
            }
            return selectedAnswers
        }

    /**
     * Falls back to 0 when every question is answered, so callers start again at the first
     * question.
     */
    val firstUnansweredQuestionPosition: Int
        get() {
            val questionPosition: Int = questions.indexOfFirst { question ->
                question.choices.firstOrNull { choice -> choice.selectedChoice } == null
            }
            return if (questionPosition == -1) 0 else questionPosition
        }

    /**
     * Integer percentage rounded down, e.g. 2 of 3 answered gives 66; 0 for a survey without
     * questions.
     */
    val completionRate: Int
        get() {
            // Returning early keeps the division below from dividing by zero questions.
            if (questions.isEmpty()) return 0
            val answeredQuestions = questions.count { question ->
                question.choices.any { choice -> choice.selectedChoice }
            }
            // Multiplying before dividing keeps the integer result: 2 * 100 / 3 = 66, whereas 2 /
            // 3 * 100 would give 0.
            return answeredQuestions * 100 / questions.size
        }

    /**
     * An out-of-range position gives null instead of throwing.
     */
    fun getQuestionTitleAt(position: Int): String? = questions.getOrNull(position)?.text

    /**
     * An out-of-range position gives an empty list, so the methods below treat it as unanswered
     * and allow no selection.
     */
    fun getChoicesAt(position: Int): List<Choice> = questions.getOrNull(position)?.choices ?: emptyList()

    fun isQuestionAnsweredAt(position: Int): Boolean =
        getChoicesAt(position).any { choice -> choice.selectedChoice }

    /**
     * False when the question has no choices or none has this id.
     */
    fun canSelectChoiceAt(position: Int, choiceId: String): Boolean =
        getChoicesAt(position).any { choice -> choice.id == choiceId }

    /**
     * Selection is exclusive: only the choice with this id stays selected in the question. An
     * unknown id leaves the current selection as it is.
     */
    fun selectChoiceAt(position: Int, choiceId: String) {
        val choices = getChoicesAt(position)
        // This check comes first so that an unknown id does not clear every choice in the loop
        // below.
        if (choices.none { choice -> choice.id == choiceId }) return
        for (choice in choices) {
            choice.selectedChoice = choice.id == choiceId
        }
    }

    /**
     * True when a current answer's key is absent from the initial map, or its value appears
     * nowhere among the initial values. A null initial map always gives false.
     */
    fun needSendAnswer(initialSelectedAnswers: HashMap<String, String>?): Boolean {
        if (initialSelectedAnswers != null) {
            for ((key, value) in selectedAnswers) {
                // containsValue searches all initial values, not just the one under this key. For
                // example, initial {answers[1][]=5} and current {answers[1][]=6} gives true, but a
                // current choice id equal to any other question's initial choice counts as already
                // sent. Answers present only in the initial map are not checked.
                if (!initialSelectedAnswers.containsValue(value) || !initialSelectedAnswers.containsKey(key)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Changes this survey in place and returns it. For each answer only the first question with
     * that id and some choices is updated; every choice is set, so choices not in the answer are
     * cleared.
     */
    fun getSurveyWithAnswersFromJson(surveyAnswers: SurveyAnswersEntity?): SurveyEntity {
        surveyAnswers?.answers?.let { answers ->
            for (answer in answers) {
                // Questions without choices are skipped, so a later question with the same id can
                // take the answer.
                questions.firstOrNull { question ->
                    question.id == answer.questionId && question.choices.isNotEmpty()
                }?.let { firstQuestion ->
                    for (choice in firstQuestion.choices) {
                        // Several ids in choicesId leave several flags set, although
                        // selectedAnswers sends only the first of them.
                        choice.selectedChoice = answer.choicesId.contains(choice.id)
                    }
                }
            }
        }
        // The same instance is returned, so the receiver and the result share the changed choices.
        return this
    }

    override fun toString(): String {
        // Each question is printed on its own line using its own toString.
        return "id: " + this.id + " - questions: \n" + this.questions.joinToString("\n")
    }

    /**
     * Matching survey state of a profile, seen from the account owner.
     */
    enum class MatchingSurveyState {
        SURVEY_COMPLETED,
        SURVEY_NOT_COMPLETED,
        REQUEST_OTHER_COMPLETION,
    }

    /**
     * What the matching survey field of a profile shows; showMatchingSurveyPercent is set when
     * both profiles completed the survey and the text gives their compatibility.
     */
    data class MatchingSurveyProfileFieldInfo(
        val text: String,
        val showMatchingSurveyPercent: Boolean,
        val state: MatchingSurveyState,
    ) {
        val buttonText: String
            get() = text

        val isCompletedBothSides: Boolean
            get() = showMatchingSurveyPercent
    }
}
