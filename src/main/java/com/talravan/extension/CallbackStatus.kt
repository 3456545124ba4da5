/*
 * Classifies how a Retrofit response ended and gives it a property form; getStatus, which the
 * property calls, decides the value.
 */
package com.talravan.extension

import retrofit2.Response

/**
 * Outcome of a Retrofit response, as getStatus reads it.
 */
enum class CallbackStatus {
    SUCCESS,
    // 2xx without a body (e.g. 204).
    SUCCESS_EMPTY,
    // HTTP 402: the action needs a purchase.
    NEED_SUB,
    ERROR,
}

/**
 * Property form of getStatus. It lives in this file because in the file of getStatus its getter
 * would have the same JVM signature.
 */
val Response<*>.status: CallbackStatus
    get() = getStatus()
