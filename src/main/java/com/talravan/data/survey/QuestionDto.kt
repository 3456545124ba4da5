package com.talravan.data.survey

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDto
import com.talravan.helper.parser.Parser
import kotlinx.serialization.Serializable

@Serializable
data class QuestionDto(
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships? = null
) : BaseDto {
    @Serializable
    data class Attributes(
        val text: String
    )

    @Serializable
    data class Relationships(
        val choices: ApiReturnDto? = null
    )

    /**
     * Without includes no choice can be resolved, so the result always has empty choices.
     */
    override fun toEntity(): Question {
        return toEntity(null)
    }

    // Resolves the referenced choices against the included objects; unresolved ones are skipped.
    override fun toEntity(includes: List<ApiObjectDto>?): Question {
        // With no includes or no choices relationship the question gets an empty choice list.
        val choices = relationships?.choices?.data
            ?.mapNotNull { data ->
                includes?.find { it.id == data.id }
                    ?.let { include ->
                        Parser.parseChoice(include)
                    }
            }.orEmpty()

        return Question(
            id = id,
            text = attributes.text,
            choices = choices
        )
    }
}
