/*
 * Wraps android.util.Log, tagging each message with the calling file name and method. Every public
 * method captures a stack trace, records the caller in the shared className and methodName fields,
 * then formats the text with createLog, which reads those fields.
 */
package com.zenneto.helper

import android.util.Log

object LogHelper {
  private var className: String? = null
  private var methodName: String? = null

  /**
   * Always false, so every log call returns early.
   */
  private val isDebuggable: Boolean
    get() = false

  private fun createLog(log: String): String {
    return "#aum [$methodName] $log"
  }

  private fun createLog(tag: String, log: String): String {
    return "#aum [$tag] $log"
  }

  /**
   * Frame 1 is the caller of the method that created the Throwable.
   */
  private fun getMethodNames(sElements: Array<StackTraceElement>) {
    className = "---- " + sElements[1].fileName
    methodName = sElements[1].methodName
  }

  fun e(message: String) {
    if (!isDebuggable) return
    val sElements = Throwable().stackTrace
    LogHelper.getMethodNames(sElements)

    Log.e(className, createLog(message))
  }

  fun d(message: String) {
    if (!isDebuggable) return
    val sElements = Throwable().stackTrace
    LogHelper.getMethodNames(sElements)

    Log.d(className, createLog(message))
  }

  fun d(message: Int) {
    LogHelper.d(message.toString())
  }

  fun d(tag: String, message: String) {
    if (!isDebuggable) return
    val sElements = Throwable().stackTrace
    LogHelper.getMethodNames(sElements)

    Log.d(className, createLog(tag, message))
  }

  fun i(message: String) {
    if (!isDebuggable) return
    val sElements = Throwable().stackTrace
    LogHelper.getMethodNames(sElements)

    Log.d(className, createLog(message))
  }

}
