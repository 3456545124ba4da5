/*
 * Parses survey answers from API JSON into a Realm object. The answer ids listed under
 * relationships are looked up in the included API objects of type "survey_answer", and each match
 * is parsed into an Answer and added. The result then gets the user id and a combined primary key,
 * or is null when no answer was found.
 */
package com.zenneto.data.survey

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturn
import com.google.gson.Gson
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/*
represents a list of answers to questions of a survey
 */

class SurveyAnswers : RealmObject {
    var id: String? = null

    @PrimaryKey
    var uniqueId: String? = null

    val relationships: Relationships? = null // used by gson
    var userId: Long? = 0L
    var answers: RealmList<Answer> = realmListOf()

    @Keep
    inner class Relationships {
        var answers: ApiReturn? = null
    }

    companion object {
        // Creates a SurveyAnswers from json for the API
        fun fromJson(json: String, includes: List<ApiObject>?, userId: Long?): SurveyAnswers? {
            val surveyAnswers = Gson().fromJson(json, SurveyAnswers::class.java)
            surveyAnswers?.relationships?.answers?.data?.forEach {
                val answer = getAnswerFromInclude(it.id, includes)
                if(answer != null) surveyAnswers.answers.add(answer)
            }
            return if(surveyAnswers.answers.isEmpty()) null else {
                surveyAnswers.userId = userId
                // The key joins the answer set id and the user id, so id "7" with userId 3 gives
                // "7_3", and a null userId gives "7_null".
                surveyAnswers.uniqueId = surveyAnswers.id + "_" + userId
                surveyAnswers
            }
        }

        // get an answer from the includes based on its id
        fun getAnswerFromInclude(answerId: String?, includes: List<ApiObject>?): Answer? {
            // Only the first matching include is used, and a null includes list gives null, so
            // that answer is skipped.
            return includes?.firstOrNull{ it.type == "survey_answer" && it.id == answerId }?.toJson()?.let { answerFromJson(it) }
        }

        fun answerFromJson(json: String): Answer {
            val answer =  Gson().fromJson(json, Answer::class.java)
            answer.questionId = answer?.attributes?.questionId
            val choicesId: List<Long>? = answer?.attributes?.choicesId
            // Copies the choice ids into a RealmList, which stays empty when the attributes or the
            // choices are missing.
            answer.choicesId = choicesId?.toRealmList() ?: realmListOf()
            return answer
        }
    }

    override fun toString(): String {
        return "id: $id - userId: $userId - answers: $answers"
    }
}
