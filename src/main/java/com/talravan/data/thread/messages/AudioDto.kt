/*
 * Decodes an audio resource and exposes its attributes directly; url and duration are null when
 * the server omits them.
 */
package com.talravan.data.thread.messages

import kotlinx.serialization.Serializable

/**
 * Included "audio" object of an audio message: where to fetch the file and its length in seconds.
 */
@Serializable
data class AudioDto(
    val id: String,
    val attributes: Attributes,
) {
    val url: String?
        get() = attributes.url

    val duration: Int?
        get() = attributes.duration

    @Serializable
    data class Attributes(
        val url: String? = null,
        val duration: Int? = null,
    )
}
