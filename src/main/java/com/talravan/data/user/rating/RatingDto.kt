/*
 * Deserializes a rating payload whose five criteria arrive nested as floats, and converts it into
 * a Rating entity with integer scores.
 */
package com.talravan.data.user.rating

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class RatingDto(
    val attributes: Attributes
) : BaseDto {
    @Serializable
    data class Attributes(
        val criteria: Criteria
    )

    @Serializable
    data class Criteria(
        val writing: Float,
        val soft: Float,
        val scamp: Float,
        val original: Float,
        val adventurous: Float
    )

    /**
     * Each score is multiplied by 100 and truncated toward zero, so 0.734 becomes 73 and 0.999
     * becomes 99. createdDate is the time of conversion, not a value from the payload.
     */
    override fun toEntity(): Rating {
        return Rating(
            writing = (attributes.criteria.writing * 100).toInt(),
            soft = (attributes.criteria.soft * 100).toInt(),
            scamp = (attributes.criteria.scamp * 100).toInt(),
            original = (attributes.criteria.original * 100).toInt(),
            adventurous = (attributes.criteria.adventurous * 100).toInt(),
            createdDate = System.currentTimeMillis()
        )
    }
}
