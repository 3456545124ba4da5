/*
 * Converts a serialized thread message into a ThreadMessageEntity, returning null for a mail
 * message without content. For audio messages it searches the included objects for one whose type
 * and id match the message's audio relationship, then decodes it to AudioDto to fill url and
 * duration. Mail content has its newlines cleaned.
 */
package com.talravan.data.thread.messages

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.di.getJsonConfig
import com.talravan.extension.StringExtension
import kotlinx.serialization.Serializable

@Serializable
data class ThreadMessageDto (
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships? = null,
) : BaseDto {
    override fun toEntity(): ThreadMessageEntity? = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): ThreadMessageEntity? {
        // Only mail messages with null content are rejected; other types pass even without
        // content.
        if (!attributes.isEligible()) return null
        val audio = resolveAudio(attributes.type, includes)
        return ThreadMessageEntity(
            id = id.toLongOrNull() ?: 0,
            content = attributes.cleanedContent(),
            from = attributes.from,
            typeMessage = attributes.type,
            date = attributes.date,
            tome = attributes.tome ?: 0,
            chapter = attributes.chapter ?: 0,
            url = audio?.url,
            audioDuration = audio?.duration ?: 0,
        )
    }

    fun resolveAudio(
        type: String?,
        includes: List<ApiObjectDto>?,
    ): AudioDto? {
        // The no-argument toEntity passes null includes, so its entity always has a null url and a
        // duration of 0.
        if (type != "audio" || includes == null) return null
        val audioId = relationships?.audio?.data?.id
        return includes
            .firstOrNull { it.type == "audio" && it.id == audioId }
            ?.let { getJsonConfig().decodeFromJsonElement(AudioDto.serializer(), it.toJson()) }
    }

    @Serializable
    data class Attributes (
        val from: String? = null,
        val content: String? = null,
        val type: String? = null,
        val date: Long = 0,
        val tome: Int? = 0,
        val chapter: Int? = 0,
    ) {
        fun isEligible() = type != "mail" || content != null

        fun cleanedContent() = when (type) {
            "mail" -> with(StringExtension) { content.cleanNewLines() }
            else -> content
        }
    }

    @Serializable
    data class Relationships(val audio: ApiReturnObjectDto? = null)
}
