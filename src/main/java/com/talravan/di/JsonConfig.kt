package com.talravan.di

import kotlinx.serialization.json.Json

/**
 * The shared Json configuration (jsonConfig) in function form. In its own file: beside jsonConfig
 * it would clash with that property's JVM getter.
 */
fun getJsonConfig(): Json = jsonConfig
