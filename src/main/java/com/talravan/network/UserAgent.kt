package com.talravan.network

/**
 * The app's User-Agent, as the API headers send it, for uploads and web views. In its own file:
 * beside getUserAgent() in InterceptorsKt its getter would clash on the JVM.
 */
val userAgent: String
    get() = getUserAgent()
