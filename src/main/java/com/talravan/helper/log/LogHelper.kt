/*
 * Logging front end: d and e first record the caller's file and method names in the shared
 * className and methodName fields, then hand a platform logging lambda, tag and message to log. e
 * also joins a tag with a subTag and logs a caught error as a second entry.
 */
package com.talravan.helper.log

import android.util.Log

object LogHelper {

    /**
     * Shared by every call and overwritten each time getMethodNames runs.
     */
    var className: String? = null
    var methodName: String? = null
    /**
     * With the trace taken inside d or e, element 0 is that method and element level - 1 is the
     * frame above; the default level 2 picks sElements[1], the caller of d or e. A level of 1 or
     * less, or a trace shorter than level, stores the "Not found" texts instead.
     */
    fun getMethodNames(sElements: Array<StackTraceElement>, level: Int = 2) {
        if (level > 1 && sElements.size >= level) {
            className = "Class:(" + sElements[level - 1].fileName + ")"
            methodName = "Method:(" + sElements[level - 1].methodName + ")"
        } else {
            className = "Class:(Not found, Invalid level or insufficient stack trace elements, check LogHelper.kt)"
            methodName = "Method:(Not found, Invalid level or insufficient stack trace elements, check LogHelper.kt)"
        }
    }

    fun log(logMethod: (String?, String) -> Unit, tag: String?, msg: Any?) {
        // No-op: nothing is logged
    }
    fun d(tag: String? = null, msg: Any? = null) {
        val tr = Throwable().stackTrace
        getMethodNames(tr)
        log(logMethod = { mTag: String?, mMsg: String -> Log.d(mTag, mMsg) }, tag = tag, msg = msg)
    }

    /**
     * Callers name the message (message) or the caught error (e, exception, throwable) and may add
     * a subTag to the tag; each given value is passed to log.
     */
    fun e(
        tag: String? = null,
        msg: Any? = null,
        level: Int = 2,
        subTag: String? = null,
        message: String? = null,
        e: Throwable? = null,
        exception: Throwable? = null,
        throwable: Throwable? = null,
    ) {
        val tr = Throwable().stackTrace
        getMethodNames(tr, level = level)
        // Tag "Chat" with subTag "ws" gives "Chat/ws"; when both are null the joined string is
        // empty and becomes null.
        val fullTag = listOfNotNull(tag, subTag).joinToString("/").ifEmpty { null }
        log(
            logMethod = { mTag: String?, mMsg: String ->
                Log.e(
                    mTag,
                    mMsg
                )
            }, tag = fullTag, msg = msg ?: message
        )

        (e ?: exception ?: throwable)?.let { error ->
            log(logMethod = { mTag: String?, mMsg: String ->
                Log.e(
                    mTag,
                    mMsg
                )
            }, tag = fullTag, msg = error)
        }
    }
}
