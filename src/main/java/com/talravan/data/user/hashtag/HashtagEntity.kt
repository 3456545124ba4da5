package com.talravan.data.user.hashtag

import kotlinx.serialization.Serializable

/**
 * Defaults isShared to false so data serialized without that field still decodes.
 */
@Serializable
data class HashtagEntity(
  val id: String,
  val label: String,
  val isShared: Boolean = false,
)
