/*
 * Reads the iat and exp claims from a dot-separated token with three segments.
 * getAccessTokenClaims splits the token, passes the middle segment to parseClaims, and turns
 * decoding or JSON errors into a logged null. parseClaims base64url-decodes that segment, parses
 * it as JSON into PayloadDto, and keeps the values only when both are positive.
 */
package com.talravan.helper

import com.talravan.di.getJsonConfig
import com.talravan.helper.log.LogHelper
import java.util.Base64
import kotlin.text.Charsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable

object JwtHelper {

    data class AccessTokenClaims(val issuedAt: Long, val expiration: Long)

    @Serializable
    data class PayloadDto(
        @SerialName("iat") val issuedAt: Long = 0,
        @SerialName("exp") val expiration: Long = 0,
    )

    fun getAccessTokenClaims(accessToken: String): AccessTokenClaims? {
        try {
            val parts = accessToken.split(".")
            // A token with more or fewer than three segments, including one with no dots at all,
            // is rejected.
            if (parts.size != 3) return null

            return parseClaims(parts[1])
        } catch (e: SerializationException) {
            LogHelper.e(exception = e)
        } catch (e: IllegalArgumentException) {
            LogHelper.e(exception = e)
        }
        return null
    }

    fun parseClaims(base64Payload: String): AccessTokenClaims? {
        // When parseClaims is called directly, exceptions from malformed base64 or JSON propagate,
        // because only getAccessTokenClaims catches them.
        val payloadBytes = Base64.getUrlDecoder().decode(base64Payload)
        val payloadJson = String(payloadBytes, charset = Charsets.UTF_8)

        val payload = getJsonConfig().decodeFromString<PayloadDto>(payloadJson)

        // Missing claims default to 0 in PayloadDto, so this check also rejects payloads that lack
        // iat or exp.
        if (payload.issuedAt <= 0L || payload.expiration <= 0L) return null

        return AccessTokenClaims(
            issuedAt = payload.issuedAt,
            expiration = payload.expiration
        )
    }

}
