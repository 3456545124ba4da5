/*
 * Shared JSON helpers for Room type converters. They encode lists or optional objects to strings
 * and decode them back through a single path, decodeJson. decodeJson returns a caller-chosen
 * default for null, blank or unparseable input, and it reports parse failures to Crashlytics under
 * the PARSER feature.
 */
package com.talravan.data.room

import com.talravan.di.getJsonConfig
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

internal fun <T> encodeJsonList(serializer: KSerializer<T>, list: List<T>?): String {
    // A null list is stored as an empty JSON array, so this never returns null.
    return getJsonConfig().encodeToString(ListSerializer(serializer), list ?: emptyList())
}

internal fun <T> encodeJsonOrNull(serializer: KSerializer<T>, obj: T?): String? {
    return obj?.let { getJsonConfig().encodeToString(serializer, it) }
}

internal fun <T> decodeJsonList(serializer: KSerializer<T>, jsonString: String?): List<T>? {
    return decodeJson(ListSerializer(serializer), jsonString, emptyList())
}

internal fun <T : Any> decodeJsonOrNull(serializer: KSerializer<T>, jsonString: String?): T? {
    return decodeJson(serializer.nullable, jsonString, null)
}

internal fun <T> decodeJson(serializer: KSerializer<T>, jsonString: String?, default: T?): T? {
    // Blank input returns the default without parsing or logging; for example, "  " gives
    // emptyList() from decodeJsonList.
    if (jsonString.isNullOrBlank()) {
        return default
    }
    return runCatching {
        getJsonConfig().decodeFromString(serializer, jsonString)
    }.onFailure { throwable ->
        logParserError(serializer, throwable)
    }.getOrDefault(default)
}

internal fun logParserError(serializer: KSerializer<*>, throwable: Throwable) {
    FirebaseCrashlyticsHelper.logError(
        debugFeature = DebugFeature.PARSER,
        tag = serializer.descriptor.serialName,
        exception = Exception(throwable),
    )
}
