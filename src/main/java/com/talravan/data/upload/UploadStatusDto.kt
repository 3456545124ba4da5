/*
 * Deserializable upload status whose toEntity copies the id and the optional attribute code into
 * an UploadStatus.
 */
package com.talravan.data.upload

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
data class UploadStatusDto(
    val id: String,
    val attributes: Attributes,
) : BaseDto {

    override fun toEntity(): UploadStatus = UploadStatus(
        id,
        attributes.code,
    )

    @Serializable
    data class Attributes(
        val code: Int? = null,
    )
}
