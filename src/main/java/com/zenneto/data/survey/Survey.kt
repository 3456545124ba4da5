/*
 * Builds a Survey from JSON whose relationship entries list question ids, then resolves each id
 * against a flat list of included ApiObjects, and each question's choice ids the same way. The
 * chain runs fromJson, addQuestions, getQuestionFromInclude, questionFromJson, addChoices,
 * getChoiceFromInclude and choiceFromJson. Once built, the survey keeps a cursor,
 * actualQuestionPosition, that the per-question members read. Answers are held as the
 * selectedChoice flag on each choice. They can be reloaded from a SurveyAnswers object, turned
 * into request parameters, and summarised as a completion percentage.
 */
package com.zenneto.data.survey

import androidx.annotation.Keep
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.log.LogHelper
import com.google.gson.Gson
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

open class Survey : RealmObject {
    @PrimaryKey
    var id: String? = null
    var questions: RealmList<Question> = realmListOf()

    /**
     * Index into questions that the "actual" members read, with no bounds check. Callers must keep
     * it between 0 and questions.size - 1, or those members throw on lookup.
     */
    @Ignore
    var actualQuestionPosition = 0

    @Ignore
    var relationships: Relationships? = null
        private set

    @Keep
    inner class Relationships {
        var questions: ApiReturn? = null
            private set
    }

    companion object {
        fun fromJson(json: String, includes: List<ApiObject>?): Survey? {
            // Gson builds the raw object, including relationships, and addQuestions then replaces
            // questions with the resolved list. The !! throws if Gson returns null for the input.
            return addQuestions(Gson().fromJson(json, Survey::class.java)!!, includes)
        }

        fun addQuestions(survey: Survey, includes: List<ApiObject>?): Survey {
            val surveyQuestion: List<ApiObject>? = survey.relationships?.questions?.data
            // The list is reset first, so calling this twice does not duplicate questions.
            survey.questions = realmListOf()
            surveyQuestion?.let {
                if (surveyQuestion.isNotEmpty()) {
                    for (i in surveyQuestion.indices) {
                        val surveyQuestion = getQuestionFromInclude(surveyQuestion[i].id, includes)
                        // A question is dropped if it is not found in includes, fails to parse, or
                        // ends up with no choices. So questions may be shorter than the
                        // relationship list, and later indices refer to the filtered list.
                        if (surveyQuestion?.choices?.isNotEmpty() == true) {
                            survey.questions.add(surveyQuestion)
                        }
                    }
                }
            }
            return survey
        }

        fun getQuestionFromInclude(questionId: String?, includes: List<ApiObject>?): Question? {
            var surveyQuestion: Question? = null
            includes?.let {
                if (includes.isNotEmpty()) {
                    // The loop does not stop at a match, so if includes holds the same id twice,
                    // the last parsed copy wins.
                    for (i in includes.indices) {
                        val type: String? = includes[i].type
                        if (type == "survey_question") {
                            val id: String? = includes[i].id
                            if (id != null && id == questionId) {
                                surveyQuestion = questionFromJson(includes[i].toJson(), includes)
                            }
                        }
                    }
                }
            }
            return surveyQuestion
        }

        fun questionFromJson(json: String?, includes: List<ApiObject>?): Question? {
            try {
                val surveyQuestion = Gson().fromJson(json, Question::class.java)
                val questionAttributes = surveyQuestion.attributes
                // Copies the display text out of attributes into the stored text field. A missing
                // attributes block leaves text null.
                surveyQuestion.text = questionAttributes?.text
                // Any exception here, including a null parse result hitting !!, is logged and
                // turned into null, so one bad question is skipped rather than failing the whole
                // survey.
                return addChoices(surveyQuestion!!, includes)
            } catch (e: Exception) {
                LogHelper.e(null, e)
                return null
            }
        }

        fun addChoices(question: Question, includes: List<ApiObject>?): Question {
            val questionChoices: List<ApiObject>? = question.relationships?.choices?.data
            question.choices = realmListOf()
            questionChoices?.let {
                if (questionChoices.isNotEmpty()) {
                    for (i in questionChoices.indices) {
                        val surveyChoice = getChoiceFromInclude(questionChoices[i].id, includes)
                        // Unresolvable or unparseable choice ids are skipped silently, so choices
                        // keeps the relationship order minus the misses.
                        if (surveyChoice != null) {
                            question.choices.add(surveyChoice)
                        }
                    }
                }
            }
            return question
        }

        /**
         * Mirrors getQuestionFromInclude but matches the other type tag. As there, a duplicate id
         * resolves to the last match.
         */
        fun getChoiceFromInclude(choiceId: String?, includes: List<ApiObject>?): Choice? {
            var choice: Choice? = null
            includes?.let {
                if (includes.isNotEmpty()) {
                    for (i in includes.indices) {
                        val type: String? = includes[i].type
                        if (type == "survey_choice") {
                            val id: String? = includes[i].id
                            if (id != null && id == choiceId) {
                                choice = choiceFromJson(includes[i].toJson())
                            }
                        }
                    }
                }
            }
            return choice
        }

        fun choiceFromJson(json: String?): Choice? {
            try {
                val choice = Gson().fromJson(json, Choice::class.java)
                val questionAttributes = choice.attributes
                choice.text = questionAttributes?.text
                return choice
            } catch (e: Exception) {
                LogHelper.e(null, e)
                return null
            }
        }
    }

    @Ignore
    val actualChoices: List<Choice>
        get() {
            val choices: MutableList<Choice> = ArrayList()
            val question = questions[actualQuestionPosition]
            for (choice in question.choices) {
                choices.add(choice)
            }
            return choices
        }

    /**
     * Returns true only if the given id belongs to a choice of the current question. Both an empty
     * choice list and an unknown id give false.
     */
    fun canSelectThisChoiceInActualQuestion(choiceId: Long?): Boolean {
        val choices = questions[actualQuestionPosition].choices
        if (choices != null) {
            if (choices.isEmpty()) {
                return false
            }
        }
        for (choice in choices) {
            if (choice.id == choiceId) {
                return true
            }
        }
        return false
    }

    /**
     * The outer loop first confirms the id exists in the current question. Only then does the
     * inner loop set exactly that choice and clear all the others, so an unknown id leaves the
     * selection unchanged.
     */
    fun selectChoice(choiceId: Long?) {
        val choices = questions[actualQuestionPosition].choices
        if (choices != null) {
            if (choices.isEmpty()) {
                return
            }
        }
        for (choice in choices) {
            if (choice.id == choiceId) {
                for (choice1 in choices) {
                    choice1.selectedChoice = choice1.id == choiceId
                }
                break
            }
        }
    }

    @Ignore
    val isActualQuestionAnswered: Boolean
        get() {
            val question = questions[actualQuestionPosition]
            return question.choices
                .firstOrNull { choice -> choice.selectedChoice } != null
        }

    @Ignore
    val selectedAnswers: HashMap<String, String>
        get() {
            val selectedAnswers = HashMap<String, String>()
            // Builds one form-style entry per answered question, keyed like
            // answers[<questionId>][]. Only the first selected choice is sent, and unanswered
            // questions are left out.
            for ((_, question) in questions.withIndex()) {
                val choice: Choice? = question.choices
                    .firstOrNull { choice -> choice.selectedChoice }
                if (choice != null) {
                    selectedAnswers["answers[" + question.id + "][]"] = choice.id.toString()
                }
            }
            return selectedAnswers
        }

    @Ignore
    val firstUnansweredQuestionPosition: Int
        get() {
            // Finds the first question with no selected choice. For example, if questions 0 and 1
            // are answered and 2 is not, this gives 2.
            val questionPostion: Int = questions
                .indexOfFirst { question -> question.choices
                    .firstOrNull { choice -> choice.selectedChoice } == null }
            // When every question is answered, or there are none, indexOfFirst gives -1, which
            // maps to 0 so the cursor restarts at the first question.
            return if (questionPostion == -1) {
                0
            } else questionPostion
        }

    @Ignore
    val completionRate: Int
        get() {
            val answeredQuestions: MutableList<Question?> = ArrayList()
            for (question in questions) {
                if (question.choices.isNotEmpty()) {
                    for (choice in question.choices) {
                        if (choice.selectedChoice) {
                            answeredQuestions.add(question)
                            break
                        }
                    }
                }
            }
            // Integer percentage, truncated. For example, 2 answered out of 3 gives 200 / 3 = 66.
            // The empty check avoids a division by zero.
            return if (questions.isEmpty()) 0 else answeredQuestions.size * 100 / questions.size
        }

    @Ignore
    val questionTitle: String?
        get() = questions[actualQuestionPosition].text

    @Ignore
    val completionRateString: String
        get() = AumApp.getString(R.string.matching_survey_completion_rate, completionRate)

    /**
     * Returns true if any current answer's key is missing from the initial map, or its value
     * appears nowhere among the initial values. The value test is not tied to the same key, and
     * answers removed since the initial map do not count. A null initial map always gives false.
     */
    fun needSendAnswer(initialSelectedAnswers: HashMap<String, String>?): Boolean {
        if (initialSelectedAnswers != null) {
            val newSelectedAnswers = selectedAnswers
            for ((key, value) in newSelectedAnswers) {
                if (!initialSelectedAnswers.containsValue(value) || !initialSelectedAnswers.containsKey(key)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For each stored answer, only the first question with the same id and at least one choice is
     * updated. Every choice there is set or cleared by membership in choicesId, so earlier
     * selections on that question are overwritten. Returns this for chaining.
     */
    fun getSurveyWithAnswersFromJson(surveyAnswers: SurveyAnswers?): Survey {
        surveyAnswers?.answers?.let { answers ->
            for (answer in answers) {
                questions.firstOrNull { question ->
                    question.id == answer.questionId && question.choices.isNotEmpty()
                }?.let { firstQuestion ->
                    firstQuestion.choices?.let { choices ->
                        for (choice in choices) {
                            choice.selectedChoice = answer.choicesId.contains(choice.id)
                        }
                    }
                }
            }
        }
        return this
    }

    override fun toString(): String {
        return "id: " + this.id + " - questions: \n" + this.questions.joinToString("\n")
    }
}
