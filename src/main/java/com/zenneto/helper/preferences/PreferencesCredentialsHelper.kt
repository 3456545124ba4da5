package com.zenneto.helper.preferences

import com.zenneto.Constants.Preference

object PreferencesCredentialsHelper {
    val accessToken: String?
        get() = SharedPreferencesHelper.secured.getString(Preference.AUTH_TOKEN_ACCESS.key)

    fun saveAccessToken(accessToken: String?) {
        // Null or empty tokens are ignored, so a blank value never replaces a stored token.
        if (accessToken.isNullOrEmpty()) return
        SharedPreferencesHelper.secured.put(Preference.AUTH_TOKEN_ACCESS.key, accessToken)
    }

    val refreshToken: String?
        get() = SharedPreferencesHelper.secured.getString(Preference.AUTH_TOKEN_REFRESH.key)

    fun saveRefreshToken(refreshToken: String?) {
        if (refreshToken.isNullOrEmpty()) return
        SharedPreferencesHelper.secured.put(Preference.AUTH_TOKEN_REFRESH.key, refreshToken)
    }

    /**
     * Clears both tokens; a later read of either gets whatever the secure store returns for a
     * missing key.
     */
    fun removeAuthTokens() {
        with(SharedPreferencesHelper) {
            secured.removeValue(Preference.AUTH_TOKEN_ACCESS.key)
            secured.removeValue(Preference.AUTH_TOKEN_REFRESH.key)
        }
    }
}
