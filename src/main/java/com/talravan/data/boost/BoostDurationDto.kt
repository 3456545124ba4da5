/*
 * Serializable transfer object whose id and nested attributes map one-to-one onto the stored
 * entity, with count and ttl defaulting to null when absent.
 */
package com.talravan.data.boost

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
public data class BoostDurationDto(
  public val id: String,
  public val attributes: Attributes,
) : BaseDto {
  @Serializable
  public data class Attributes(
    public val count: Int? = null,
    public val ttl: Int? = null,
  )

  public override fun toEntity(): BoostDurationEntity = BoostDurationEntity(
    id = id,
    count = attributes.count,
    ttl = attributes.ttl,
  )
}
