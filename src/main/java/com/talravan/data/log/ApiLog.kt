/*
 * Dev log entry for one API exchange, holding both the request and the response. Its colour comes
 * from the response code (204 is green, 301 and 404 red), and its title joins the method and the
 * endpoint.
 */
package com.talravan.data.log

import androidx.compose.ui.graphics.Color
import com.talravan.ui.compose.theme.green
import com.talravan.ui.compose.theme.red

/**
 * One API call as seen by the debug interceptor; endpoint is already shortened.
 */
class ApiLog(
    val endpoint: String,
    val method: String,
    val requestHeaders: Map<String, String>,
    val requestBody: String?,
    val responseCode: Int,
    val responseHeaders: Map<String, String>,
    val responseBody: String?,
) : AppLog(LogType.API) {

    /**
     * Green for a 2xx answer, red for any other code.
     */
    override val color: Color
        get() = if (responseCode in 200..299) green else red

    /**
     * E.g. method "GET" and endpoint "users" give "GET users".
     */
    override val title: String
        get() = "$method $endpoint"
}
