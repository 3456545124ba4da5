package com.talravan.helper.preferences

import com.talravan.Constants.Preference
import com.talravan.helper.JwtHelper

object PreferencesCredentialsHelper {
    val accessToken: String?
        get() = SharedPreferencesHelper.get().getString(Preference.AUTH_TOKEN_ACCESS.key, null)

    fun saveAccessToken(accessToken: String?) {
        // Null or empty tokens are ignored, so a blank value never replaces a stored token.
        if (accessToken.isNullOrEmpty()) return
        SharedPreferencesHelper.get().edit().putString(Preference.AUTH_TOKEN_ACCESS.key, accessToken).apply()
    }

    val refreshToken: String?
        get() = SharedPreferencesHelper.get().getString(Preference.AUTH_TOKEN_REFRESH.key, null)

    fun saveRefreshToken(refreshToken: String?) {
        if (refreshToken.isNullOrEmpty()) return
        SharedPreferencesHelper.get().edit().putString(Preference.AUTH_TOKEN_REFRESH.key, refreshToken).apply()
    }

    /**
     * True when the stored access token is a JWT with less than a tenth of its lifetime left, so
     * it can be refreshed before a request is sent. No token, or a token without readable iat/exp
     * claims, is never reported as expiring.
     */
    val isAccessTokenExpiringSoon: Boolean
        get() {
            val claims = accessToken?.let { JwtHelper.getAccessTokenClaims(it) } ?: return false
            val nowSeconds = System.currentTimeMillis() / 1000
            val lifetime = claims.expiration - claims.issuedAt
            return claims.expiration - nowSeconds < lifetime / 10
        }

    /**
     * Clears both tokens; a later read of either gets null.
     */
    fun removeAuthTokens() {
        with(SharedPreferencesHelper.get().edit()) {
            remove(Preference.AUTH_TOKEN_ACCESS.key)
            remove(Preference.AUTH_TOKEN_REFRESH.key)
            apply()
        }
    }
}
