/*
 * Deserializes a link whose url sits inside a nested attributes object, and flattens it into a
 * FaqLinkEntity with the same id.
 */
package com.talravan.data.config.faq

import com.talravan.data.base.BaseDto
import kotlinx.serialization.Serializable

@Serializable
internal data class FaqLinkDto(
  val id: String,
  val attributes: Attributes
): BaseDto {
  
  override fun toEntity(): FaqLinkEntity = FaqLinkEntity(
      id = id,
      url = attributes.url
  )

  @Serializable
  internal data class Attributes(
    val url: String
  )
}
