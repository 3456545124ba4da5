/*
 * Turns a serialized news item into a PopulatedNews that pairs a NewsEntity with its sender.
 * toEntity looks up the sender among the response's included objects, parses it with
 * Parser.parseUser and stores its id on the entity. parseDataByType reduces the free-form data
 * field to one nullable Int, chosen by the numeric type.
 */
package com.talravan.data.news

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.base.BaseDto
import com.talravan.data.user.UserEntity
import com.talravan.di.jsonConfig
import com.talravan.helper.parser.Parser
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull

@Serializable
data class NewsDto(
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships? = null,
) : BaseDto {

    /**
     * Without includes no sender is resolved, so both the user and the entity's user id are null.
     */
    override fun toEntity() = toEntity(null)

    override fun toEntity(includes: List<ApiObjectDto>?): PopulatedNews {
        // The first include whose id equals the sender id is used, and any later duplicates are
        // ignored.
        val user: UserEntity? = includes?.firstOrNull { it.id == relationships?.from?.data?.id }
            ?.let { Parser.parseUser(it, includes) }
        return PopulatedNews(
            NewsEntity(id, attributes.type, attributes.timestamp, attributes.label, parseDataByType(), user?.id),
            user
        )
    }

    fun parseDataByType(): Int? = when (attributes.type) {
        // For this type, data must be an object, so {"percent": 80} gives 80 and anything else
        // gives null.
        NewsEntity.Type.MATCHING_SURVEY_COMPLETED_BY_OTHER.id -> (attributes.data as? JsonObject)?.let { jsonConfig.decodeFromJsonElement<Data>(it) }?.percent
        // Reward types expect a bare number: 5 gives 5, while an object or a non-numeric primitive
        // gives null.
        NewsEntity.Type.REWARD_CHARMS.id, NewsEntity.Type.REWARD_BOOSTS.id -> (attributes.data as? JsonPrimitive)?.intOrNull
        else -> null
    }

    /**
     * A missing timestamp decodes as 0.
     */
    @Serializable
    data class Attributes(
        val type: Int,
        val timestamp: Long = 0,
        val label: String? = null,
        val data: JsonElement? = null,
    )

    @Serializable
    data class Data(
        val percent: Int? = null,
    )

    @Serializable
    data class Relationships(
        val from: ApiReturnObjectDto? = null,
    )
}
