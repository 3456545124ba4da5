package com.talravan.data.survey

/**
 * userId defaults to "-1" when no owner is given; id may stay null.
 */
data class SurveyAnswersEntity(
    val uniqueId: String,
    val id: String? = null,
    val userId: String? = "-1",
    val answers: List<Answer> = listOf()
) {
    override fun toString(): String =
        "id: $id - userId: $userId - answers: $answers"

    companion object
}
