/*
 * Room entity for one set of survey answers in the survey_answers table, keyed by uniqueId.
 */
package com.talravan.data.survey

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "survey_answers")
data class SurveyAnswersEntity(
    @PrimaryKey
    val uniqueId: String,
    val id: String? = null,
    val userId: String? = "-1",
    val answers: List<Answer> = listOf()
) {
    typealias Answer = com.talravan.data.survey.Answer

    /**
     * Leaves out uniqueId, and prints each answer through its own toString.
     */
    override fun toString(): String =
        "id: $id - userId: $userId - answers: $answers"

    companion object
}
