/*
 * Turns failed HTTP responses and thrown network errors into notification text for the user, and
 * reports unexpected cases to Firebase Crashlytics. showErrorMessage goes through getErrorMessage
 * to parseErrorMessage, while showFailureMessage goes through getFailureMessage.
 */
package com.zenneto.network

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.extension.CallbackStatus
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.google.gson.Gson
import retrofit2.Response

object APIError {

    fun showErrorMessage(response: Response<*>) {
        NotificationHelper.displayNotification(getErrorMessage(response))
    }

    fun getErrorMessage(response: Response<*>, defaultErrorMessage: Int = R.string.error): String {
        // Any 5xx, such as 503, gives the generic error whatever the body or the
        // defaultErrorMessage. Other codes use the parsed body, or defaultErrorMessage when
        // parsing yields null.
        if (response.code() in 500..599) return AumApp.context.getString(R.string.error)
        return parseErrorMessage(response) ?: AumApp.context.getString(defaultErrorMessage)
    }

    /**
     * Gson target for a body shaped like {"errors":[{"title":"..."}]}, whose fields Gson fills by
     * reflection.
     */
    class Errors {
        val errors: ArrayList<Error> = ArrayList()

        inner class Error {
            val title: String? = null
        }
    }

    fun parseErrorMessage(response: Response<*>): String? {
        // errorBody().string() consumes the body, so it can be read only once per response.
        var errorText = response.errorBody()?.string()
        var collapsedErrorText: String? = null
        try {
            errorText = errorText?.replace("\n", "")
            // remove extra spaces for trimmed to be applied
            collapsedErrorText = errorText?.replace("\\s+".toRegex(), " ")
        } catch (e: Exception) {
            return errorText
        }
        return try {
            val errors = Gson().fromJson(collapsedErrorText, Errors::class.java)
            // {"errors":[{"title":"Bad"}]} returns "Bad". An empty array or non-JSON text throws
            // and returns the collapsed raw text instead, and a missing body ends in null.
            errors.errors[0].title
        } catch (e: Exception) {
            collapsedErrorText
        }
    }

    fun showFailureMessage(t: Throwable) {
        val errorMessage = getFailureMessage(t)
        LogHelper.e(message = "$errorMessage $t")
        NotificationHelper.displayNotification(errorMessage)
    }

    fun getFailureMessage(throwable: Throwable): String {
        // Connection problems show the no-connection message and are not reported. Every other
        // throwable is logged to Crashlytics and shows the generic error.
        if (NetworkHelper.isConnexionException(throwable)) {
            return AumApp.context.getString(R.string.no_connexion)
        }
        FirebaseCrashlyticsHelper.logError(toString(), Exception(throwable))
        return AumApp.context.getString(R.string.error)
    }

    fun logWrongResponseParsing(information: Any) {
        try {
            val description: String = if (information is CallbackStatus)
                information.toString()
            else if (information is Result<*>)
                "${information.status} / ${information.action}"
            else
                "cast failed"
            // Frame 1 of a Throwable created here is the caller, so the log reads like "File.kt:42
            // - ERROR".
            val errorMessage = "${Throwable().stackTrace[1].fileName}:${Throwable().stackTrace[1].lineNumber} - $description"
            FirebaseCrashlyticsHelper.logError(toString(), Exception(errorMessage))
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(toString(), e)
        }
    }
}
