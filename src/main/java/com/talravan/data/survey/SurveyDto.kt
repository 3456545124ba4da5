/*
 * Builds a SurveyEntity from a serialized survey record by resolving its question references
 * against the included objects. Questions without choices are left out.
 */
package com.talravan.data.survey

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDto
import com.talravan.helper.parser.Parser
import kotlinx.serialization.Serializable

@Serializable
data class SurveyDto(
    val id: String,
    val relationships: Relationships? = null
) : BaseDto {
    @Serializable
    data class Relationships(
        val questions: ApiReturnDto? = null
    )

    /**
     * With null includes, no reference can be resolved, so this always yields a survey with no
     * questions.
     */
    override fun toEntity(): SurveyEntity = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): SurveyEntity {
        /**
         * Missing relationships or question data give an empty list rather than an error.
         */
        val questionDtos = relationships?.questions?.data ?: emptyList()

        // Resolve each referenced question from the included objects, keeping only those with choices
        val questions = questionDtos
            .mapNotNull { questionShell ->
                val fullQuestionDto = includes?.find { it.id == questionShell.id }
                // References without a matching included object are dropped. If ids repeat, find
                // uses the first match.
                fullQuestionDto?.let { Parser.parseQuestion(it, includes) }
            }
            .filter { question -> question.choices.isNotEmpty() }

        return SurveyEntity(
            id = id,
            questions = questions
        )
    }
}
