/*
 * Builds a SurveyAnswersEntity from an API record whose relationships reference answers by id.
 * Each id is looked up among included API objects, and each match is parsed into an answer.
 */
package com.talravan.data.survey

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDto
import com.talravan.helper.parser.Parser
import kotlinx.serialization.Serializable

/**
 * The record's id fills both uniqueId and id of the entity, and userId keeps its default.
 */
@Serializable
data class SurveyAnswersDto(
    val id: String,
    val relationships: Relationships? = null
) : BaseDto {

    /**
     * With no includes every lookup misses, so this always returns null.
     */
    override fun toEntity() = toEntity(null)

    // Resolves the referenced answers from the included objects; null when none could be resolved
    override fun toEntity(includes: List<ApiObjectDto>?) =
        (relationships?.answers?.data ?: emptyList()).map { answersObject ->
            includes?.find { it.id == answersObject.id }
                ?.let { Parser.parseAnswer(it) }
        }.filterNotNull()
            .let { answers ->
                SurveyAnswersEntity(
                    uniqueId = id,
                    id = id,
                    answers = answers
                )
            }
            .takeIf { it.answers.isNotEmpty() }

    /**
     * If answers or its data is absent, no answers resolve and toEntity returns null.
     */
    @Serializable
    data class Relationships(
        val answers: ApiReturnDto? = null
    )
}
