/*
 * Holds the Json settings and JSON media type shared by every Retrofit service in NetworkModule.
 */
@file:JvmName("SelectiveConverterFactoryKt")

package com.talravan.di

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType

val jsonConfig = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
    isLenient = true
}

val contentType = "application/json".toMediaType()
