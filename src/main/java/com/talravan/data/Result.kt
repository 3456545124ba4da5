/*
 * Wraps the outcome of an operation as a status, an optional HTTP code, data, headers, an action
 * and an error message, built through companion factories for each status. Success always displays
 * a notification, while error and failure display one only when asked.
 */
package com.talravan.data

import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.helper.notification.NotificationHelper
import okhttp3.Headers

class Result(
    status: Status,
    httpStatusCode: Int? = null,
    val data: Any?,
    val headers: Headers? = null,
    action: Action,
    errorMessage: String? = null
) : ResultState(status, httpStatusCode, action, errorMessage) {

    /**
     * httpStatusCode and headers are left out of this text.
     */
    override fun toString(): String {
        return "Result : status=$status, data=$data, errorMessage=$errorMessage, action=$action)"
    }

    /**
     * Returns a copy with the other fields kept; data is replaced even when omitted, so calling it
     * without data clears it, while a null action keeps the current one.
     */
    fun updateAndRetrieve(data: Any? = null, action: Action? = null) = Result(
        status = status,
        httpStatusCode = httpStatusCode,
        data = data,
        headers = headers,
        action = action ?: this.action,
        errorMessage = errorMessage
    )

    companion object {
        // more false gives LOADING, true gives LOADING_MORE.
        fun loading(more: Boolean = false, action: Action) =
            Result(status = if (!more) Status.LOADING else Status.LOADING_MORE, data = null, action = action)

        fun loadingRefresh(action: Action) = Result(status = Status.LOADING_REFRESH, data = null, action = action)
        // Passes successMessage to the notification helper on every call; the message is not kept
        // in the Result.
        fun success(data: Any?, headers: Headers? = null, action: Action, successMessage: String? = null): Result {
            NotificationHelper.displayNotification(successMessage)
            return Result(
                status = Status.SUCCESS,
                data = data,
                headers = headers,
                action = action
            )
        }
        fun needSub(action: Action, errorMessage: String?) = Result(
            status = Status.NEED_SUB,
            data = null,
            action = action,
            errorMessage = errorMessage
        )
        // Unlike failure, keeps the given HTTP status code.
        fun error(httpStatusCode: Int? = null, action: Action, errorMessage: String?, showNotification: Boolean = false): Result {
            if (showNotification) {
                NotificationHelper.displayNotification(errorMessage)
            }
            return Result(status = Status.ERROR, httpStatusCode = httpStatusCode, data = null, action = action, errorMessage = errorMessage)
        }
        fun failure(action: Action, errorMessage: String?, showNotification: Boolean = false): Result {
            if (showNotification) {
                NotificationHelper.displayNotification(errorMessage)
            }
            return Result(status = Status.FAILURE, data = null, action = action, errorMessage = errorMessage)
        }
    }
}
