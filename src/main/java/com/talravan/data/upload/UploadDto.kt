/*
 * Deserializes an upload record whose request details and token sit in nested, mostly optional
 * attributes, and flattens it into Upload through toEntity.
 */
package com.talravan.data.upload

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
internal data class UploadDto(
    val id: String,
    val attributes: Attributes
) : BaseDto {
    /**
     * A missing request, method, url or token becomes an empty string, while absent headers stay
     * null.
     */
    override fun toEntity() =
        Upload(
            id = id,
            method = attributes.request?.method.orEmpty(),
            headers = attributes.request?.headers,
            url = attributes.request?.url.orEmpty(),
            token = attributes.token.orEmpty()
        )

    /**
     * Only url is required whenever a request object is present.
     */
    @Serializable
    data class Request(
        val method: String? = null,
        val headers: List<String>? = null,
        val url: String
    ) {
        companion object
    }

    @Serializable
    data class Attributes(
        val request: Request? = null,
        val token: String? = null
    )
}
