/*
 * Deserializes a report reason from the API's nested id and attributes shape and converts it to
 * the stored entity.
 */
package com.talravan.data.report

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class ReportReasonDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    @Serializable
    data class Attributes(val title: String)

    override fun toEntity(): ReportReasonEntity {
        return ReportReasonEntity(id, attributes.title)
    }
}
