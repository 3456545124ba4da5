/*
 * Feature-scoped logging: each entry builds its log tag from its own name plus an optional
 * sub-tag, gates debug output on its enabled flag, and lets errors through every time.
 */
package com.talravan.helper

import android.util.Log

/**
 * Log channels of the app, one per feature. Errors are always written to the log; debug messages
 * only for the features switched on here while developing.
 */
enum class DebugFeature(private val enabled: Boolean = false) {
    API,
    APP_REVIEW,
    AUDIO,
    BI,
    BILLING,
    BROADCAST,
    DEEPLINK,
    DOWNLOAD,
    GOOGLE_PLAY_SERVICE,
    HTTP_CACHE,
    MAGIC_SEARCH,
    NOTIFICATION,
    PARSER,
    PICTURE,
    REENGAGE_BY_PROFILE_FIELD,
    REQUEST_QUEUE,
    ROOM,
    SEARCH_SETTINGS,
    SHORTCUT,
    SOUND,
    STRING,
    SWIPE,
    THREAD,
    TRACKING,
    UI,
    UPLOAD,
    USER_LIST,
    WEBVIEW;

    fun isEnabled(): Boolean = enabled

    fun debug(message: String) {
        debug(null, message)
    }

    fun debug(tag: String?, message: String) {
        if (isEnabled()) Log.d(logTag(tag), message)
    }

    fun error(tag: String? = null, message: String) {
        Log.e(logTag(tag), message)
    }

    /**
     * A null tag gives the bare feature name, e.g. "API"; the tag "Cache" gives "API/Cache".
     */
    private fun logTag(tag: String?): String = if (tag == null) name else "$name/$tag"
}
