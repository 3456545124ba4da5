/*
 * Parses auth token JSON with Gson, lifting the refresh value out of the nested attributes object.
 * It also builds request bodies for the two ways to get a token: email and password, or a refresh
 * token.
 */
package com.zenneto.data.credentials

import androidx.annotation.Keep
import com.google.gson.Gson

class AuthToken {
    val id: String? = null
    var refresh: String? = null
    /**
     * Filled only by Gson reflection and read only in fromJson.
     */
    private val attributes: Attributes? = null

    @Keep
    inner class Attributes {
        val refresh: String? = null
    }

    companion object {
        fun fromJson(json: String): AuthToken {
            val authToken = Gson().fromJson(json, AuthToken::class.java)
            // The refresh token is nested under "attributes" in the payload
            authToken.refresh = authToken.attributes?.refresh
            return authToken
        }

        fun getRequestBodyByEmailPassword(email: String, password: String): HashMap<String, Any> {
            val credentialsBody = Credential(email, password)
            val body = HashMap<String, Any>()
            // The credentials entry is a JSON string, not a nested map.
            body["credentials"] = credentialsBody.json
            // Email/password bodies use type 4, and refresh bodies use type 2.
            body["type"] = 4
            return body
        }

        fun getRequestBodyByRefreshToken(refreshToken: String): HashMap<String, Any> {
            val body = HashMap<String, Any>()
            body["credentials"] = refreshToken
            body["type"] = 2
            return body
        }
    }
}
