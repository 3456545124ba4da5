/*
 * Wraps the outcome of an operation as a status, an optional HTTP code, data, headers, an Action
 * and an error message. The companion factories each fix one status, and only success, error and
 * failure may trigger NotificationHelper. success always passes its message along, while error and
 * failure do so only when needNotification is true.
 */
package com.zenneto.data

import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.helper.notification.NotificationHelper
import okhttp3.Headers

class Result<T>(
	status: Status,
	httpStatusCode: Int? = null,
	val data: T?,
	val headers: Headers? = null,
	action: Action,
	errorMessage: String? = null
) :
	ResultState(status, httpStatusCode, action, errorMessage) {

	override fun toString(): String {
		return "Result : status=$status, data=$data, errorMessage=$errorMessage, action=$action)"
	}

	/**
	 * Status, code, headers and error message are copied, but data is replaced by the argument, so
	 * calling this without data yields null data. Action falls back to the current one when null.
	 */
	fun <T> updateAndRetrieve(data: T? = null, action: Action? = null): Result<T> {
		return Result(status, httpStatusCode, data, headers, action ?: this.action, errorMessage)
	}

	companion object {

		/**
		 * The message goes only to the notification and is not stored in the Result.
		 */
		fun <T> success(data: T?, headers: Headers? = null, action: Action, message: String? = null): Result<T> {
			NotificationHelper.displayNotification(message)
			return Result(Status.SUCCESS, data = data, headers = headers, action = action)
		}

		fun <T> loading(more: Boolean = false, action: Action): Result<T> {
			// With more false the status is LOADING, and with more true it is LOADING_MORE.
			val state = if (!more) {
				Status.LOADING
			} else {
				Status.LOADING_MORE
			}
			return Result(state, data = null, action = action)
		}

		fun <T> loadingRefresh(action: Action): Result<T> = Result(Status.LOADING_REFRESH, data = null, action = action)

		fun <T> needSub(action: Action, errorMessage: String?): Result<T> = Result(Status.NEED_SUB, data = null, action = action, errorMessage = errorMessage)

		/**
		 * Unlike failure, this keeps the HTTP status code.
		 */
		fun <T> error(httpStatusCode: Int? = null, action: Action, errorMessage: String?, needNotification: Boolean = false): Result<T> {
			if (needNotification) {
				NotificationHelper.displayNotification(errorMessage)
			}
			return Result(Status.ERROR, httpStatusCode = httpStatusCode, data = null, action = action, errorMessage = errorMessage)
		}

		fun <T> failure(action: Action, errorMessage: String?, needNotification: Boolean = false): Result<T> {
			if (needNotification) {
				NotificationHelper.displayNotification(errorMessage)
			}
			return Result(Status.FAILURE, data = null, action = action, errorMessage = errorMessage)
		}

	}

}
