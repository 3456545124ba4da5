/*
 * Holds a token id with an optional refresh value, and builds request-body maps for getting a
 * token either from email and password or from a refresh token.
 */
package com.talravan.data.credentials

class AuthToken(val id: String, val refresh: String?) {
    companion object {
        fun getRequestBodyByEmailPassword(email: String, password: String) = hashMapOf<String, Any>(
            Pair("credentials", (Credential(email, password).getJson())),
            Pair("type", 4)
        )

        fun getRequestBodyByRefreshToken(refreshToken: String) = hashMapOf<String, Any>(
            Pair("credentials", refreshToken),
            Pair("type", 2)
        )
    }
}
