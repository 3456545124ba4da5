/*
 * Encodes a map as an application/x-www-form-urlencoded string. OkHttp's FormBody does the
 * encoding, and the result is read back from an okio Buffer. Pairs keep the map's iteration order,
 * and a null value is sent as the text "null".
 */
package com.talravan.extension

import okhttp3.FormBody
import okio.Buffer
import java.nio.charset.StandardCharsets

object MapExtension {
    fun Map<String, Any?>.formUrlEncoded(): String = FormBody.Builder().apply {
            this@formUrlEncoded.forEach {
                add(it.key, it.value.toString())
            }
        }.build().run {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.readString(StandardCharsets.UTF_8)
        }
}
