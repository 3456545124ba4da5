/*
 * Turns API objects into a map from hashtag id to label. Only objects whose type is "hashtag" are
 * decoded, and any object that fails to decode is logged and dropped.
 */
@file:JvmName("HashtagDtoKt")

package com.talravan.data.user.hashtag

import com.talravan.data.api.ApiObjectDto
import com.talravan.di.jsonConfig
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper

/**
 * A null list gives an empty map. If two hashtags share an id, associate keeps the later label.
 */
fun List<ApiObjectDto>?.toHashtagMap(): Map<String, String> = (this ?: emptyList())
  .filter { it.type == "hashtag" }
  .mapNotNull { obj ->
    runCatching { jsonConfig.decodeFromJsonElement(HashtagDto.serializer(), obj.toJson()) }
      .onFailure { FirebaseCrashlyticsHelper.logError(DebugFeature.PARSER, "$this", Exception(it)) }
      .getOrNull()
  }
  .associate { it.id to it.attributes.label }
