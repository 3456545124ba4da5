/*
 * Sends log lines to Crashlytics. For logError, the tag is the calling file's name and the message
 * is prefixed with the calling method, both held in fields that each call overwrites.
 */
package com.zenneto.util

import android.util.Log

import com.crashlytics.android.Crashlytics

object CrashlyticsUtil {

    private var className: String? = null
    private var methodName: String? = null

    private fun getMethodNames(sts: Array<StackTraceElement>){
        className = "---- " + sts[1].fileName
        methodName = sts[1].methodName
    }

    private fun createMsg(msg: String): String =
            "[$methodName] $msg"

    fun logInfo(tag: String, msg: String) {
        Crashlytics.log(Log.INFO, "[crashLog] : $tag -- ", msg)
    }

    fun logError(msg: String) {
        // Index 1 of this new stack trace is the method that called logError, because index 0 is
        // logError itself.
        getMethodNames(Throwable().stackTrace)
        Crashlytics.log(Log.ERROR, className, createMsg(msg))
    }
}
