/*
 * Maps a serialized user record, with its attribute groups and relationship references, into a
 * UserEntity. toEntity starts from the id and hidden flag, then layers each present attribute
 * group onto the entity through copy or the with-helpers. It then resolves hashtag and picture
 * references against a list of included API objects and stamps each resolved list with the current
 * time.
 */
package com.talravan.data.user

import com.talravan.data.api.ApiObjectDto
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.base.BaseDto
import com.talravan.data.user.user.UserAstroDto
import com.talravan.data.user.user.UserBasicDto
import com.talravan.data.user.user.UserOthersDto
import com.talravan.data.user.user.UserProfile
import com.talravan.di.jsonConfig
import com.talravan.helper.parser.Parser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class UserDto(
  val id: String,
  val attributes: Attributes,
  val relationships: Relationships? = null,
) : BaseDto {
  /**
   * With includes set to null, no reference can be found, so any relationship that is present
   * still yields an empty list and a fresh timestamp.
   */
  override fun toEntity(): UserEntity = toEntity(null)
  override fun toEntity(includes: List<ApiObjectDto>?): UserEntity {
    var userEntity = UserEntity(id = id, isHidden = attributes.isHidden)
    attributes.basic?.let { basic ->
      userEntity = userEntity.copy(summary = basic.toEntity())
    }
    // This runs after basic because withOthers only reaches a summary that basic created; if basic
    // is absent, summary stays null while profile is still built.
    attributes.others?.let { others ->
      userEntity = userEntity.copy(
        summary = userEntity.summary?.withOthers(UserOthersDto.from(others)),
        profile = UserProfile.fromOthers(userId = userEntity.id, others = others),
      )
    }
    (attributes.astro as? JsonObject)?.let { astro ->
      userEntity = userEntity.withAstroField(jsonConfig.decodeFromJsonElement(UserAstroDto.serializer(), astro))
    }
    attributes.matchingSurvey?.also { matchingSurvey ->
      userEntity = userEntity.withMatchingSurveyField(matchingSurvey)
    }
    attributes.hasPendingCharm?.also { charm ->
      userEntity = userEntity.withPendingCharmField(charm)
    }
    // Only related objects present in the included list are resolved
    relationships?.hashtags?.data?.let { hashtags ->
      hashtags.mapNotNull {
        // References with no matching included id, or that Parser cannot turn into a hashtag, are
        // dropped.
        includes?.find { api -> api.id == it.id }?.let { apiObjectDto -> Parser.parseHashtag(apiObjectDto) }
      }.also { parsedHashtags ->
        userEntity = userEntity.copy(createdDateHashtags = System.currentTimeMillis(), hashtags = parsedHashtags)
      }
    }
    relationships?.pictures?.data?.let { pictures ->
      pictures.mapNotNull {
        // Each parsed picture is re-tagged with this user's id.
        includes?.find { api -> api.id == it.id }?.let { api -> Parser.parseUserPicture(api) }
          ?.copy(userId = userEntity.id)
      }.also { parsedPictures ->
        userEntity = userEntity.copy(createdDatePictures = System.currentTimeMillis(), pictures = parsedPictures)
      }
    }
    return userEntity
  }

  /**
   * When is_hidden is missing from the payload, isHidden defaults to false; the other fields
   * default to null and are skipped by toEntity.
   */
  @Serializable
  data class Attributes(
    val basic: UserBasicDto? = null,
    val others: Map<String, JsonElement>? = null,
    val astro: JsonElement? = null,
    @SerialName("matching_survey")
    val matchingSurvey: Int? = null,
    @SerialName("is_hidden")
    val isHidden: Boolean = false,
    @SerialName("has_pending_charm")
    val hasPendingCharm: Boolean? = null,
  )

  @Serializable
  data class Relationships(
    val hashtags: ApiReturnDto? = null,
    val pictures: ApiReturnDto? = null,
  )
}
