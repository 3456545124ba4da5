/*
 * Turns failed Retrofit responses and thrown network errors into user-facing strings, reporting
 * unexpected cases to Crashlytics. getErrorMessage relies on parseErrorMessage, which decodes the
 * JSON error body into Errors and takes the first title. logWrongResponseParsing records which
 * caller got a result it could not handle.
 */
package com.talravan.network

import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.di.getJsonConfig
import com.talravan.extension.CallbackStatus
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.serialization.Serializable
import retrofit2.Response

object APIError {
    @Serializable
    class Errors(val errors: List<Error> = listOf()) {
        @Serializable
        class Error(val status: String? = null, val title: String? = null)
    }

    /**
     * 5xx codes always give the generic error string and ignore defaultResId. Other codes use the
     * parsed title, or the raw body if parsing failed. If both are null, they fall back to
     * defaultResId.
     */
    fun getErrorMessage(response: Response<*>, defaultResId: Int = R.string.error) =
        when (response.code()) {
            in 500..599 -> App.context.getString(R.string.error)
            else -> parseErrorMessage(response) ?: App.context.getString(defaultResId)
        }

    fun parseErrorMessage(response: Response<*>): String? {
        var errorBody = response.errorBody()?.string()

        return try {
            // Newlines are removed and whitespace runs become one space, so "{\n  \"errors\""
            // becomes "{ \"errors\"". Invalid JSON, or an empty errors list that makes errors[0]
            // throw, lands in the catch, which returns this cleaned body instead of a title.
            errorBody = errorBody?.replace("\n", "")?.replace(Regex("\\s+"), " ")
            errorBody?.let {
                getJsonConfig().decodeFromString<Errors>(errorBody).errors[0].title
            }
        } catch (exception: Exception) {
            errorBody
        }
    }

    fun getFailureMessage(t: Throwable) =
        when {
            // Connection failures get the no-connection message and are not logged; any other
            // throwable is reported before the generic error string is returned.
            NetworkHelper.isConnexionException(t) -> App.context.getString(R.string.no_connexion)
            else -> {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, toString(), Exception(t))
                App.context.getString(R.string.error)
            }
        }

    fun logWrongResponseParsing(response: Any) {
        try {
            val responseString = when (response) {
                is CallbackStatus -> response.toString()
                is ResultState -> "${response.status} / ${response.action}"
                else -> "cast failed"
            }

            // Index 0 of the stack trace is this function itself, so index 1 is the caller whose
            // file and line tag the report.
            val classLineName = Throwable().stackTrace[1].fileName
            val lineNumber = Throwable().stackTrace[1].lineNumber
            val exception = Exception("$classLineName:$lineNumber - $responseString")

            FirebaseCrashlyticsHelper.logError(DebugFeature.API, toString(), exception)
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.API, toString(), e)
        }
    }
}
