/*
 * Maps a serialized push-settings resource into a PushSettingsEntity, reading its id field as the
 * token. When the included objects of the same response are supplied, it also resolves the
 * push-type relationships against them.
 */
package com.talravan.data.notification.pushSettings

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDto
import com.talravan.helper.parser.Parser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushSettingsDto(
    @SerialName("id") val token: String,
    val attributes: Attributes,
    val relationships: RelationShips? = null
) : BaseDto {

    @Serializable
    data class RelationShips(
        @SerialName("pushtypes") val pushTypes: ApiReturnDto? = null
    )

    @Serializable
    data class Attributes(
        val settings: Map<String, Int>? = null,
    )

    /**
     * Without includes only the token is carried over, and every other field keeps the entity's
     * defaults, so isSyncWithAccount stays false.
     */
    override fun toEntity(): PushSettingsEntity {
        return PushSettingsEntity(
            token = token
        )
    }

    /**
     * Each relationship reference is matched by id against includes. A reference is dropped when
     * includes is null, has no match, or the parser gives null for it, so the result keeps
     * relationship order minus those entries.
     */
    override fun toEntity(includes: List<ApiObjectDto>?): PushSettingsEntity {
        val pushTypes = relationships?.pushTypes?.data.orEmpty()
        val mappedPushTypes = pushTypes.mapNotNull {
            val type = includes?.find { x -> x.id == it.id }
            type?.let { dto ->
                Parser.parsePushType(dto)?.let { pushType ->
                    val value = attributes.settings?.get(pushType.id)
                    // A type absent from settings falls back to its defaultValue: with settings
                    // {"a":0}, type a keeps 0 while any other type takes its default.
                    return@let pushType.copy(
                        actualValue = value ?: pushType.defaultValue
                    )
                }
            }
        }

        return PushSettingsEntity(
            token = token,
            pushTypes = mappedPushTypes,
            isSyncWithAccount = true
        )
    }
}
