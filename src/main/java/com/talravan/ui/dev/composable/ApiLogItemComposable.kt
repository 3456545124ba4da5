/*
 * Renders one captured API call as an expandable entry in a developer log list. ApiLogItem passes
 * the call's type, response code, method and endpoint into the header slots of ExpandableLogItem.
 * Its expanded slot holds a request group and a response group. Each group, drawn by LogDataGroup,
 * lists headers as key-value lines and the body as pretty-printed, colorized JSON, with the search
 * query highlighted in both. JsonTitle draws the yellow sub-heading used inside each group.
 */
package com.talravan.ui.dev.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.talravan.R
import com.talravan.data.log.ApiLog
import com.talravan.extension.DevExtension.colorizeJson
import com.talravan.extension.DevExtension.highlightQuery
import com.talravan.extension.DevExtension.toPrettyJson
import com.talravan.extension.DevExtension.toShortEndPoint
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * The query string reaches both data groups for highlighting, and isExpanded is handed to
 * ExpandableLogItem unchanged as its expanded flag.
 */
@Composable
internal fun ApiLogItem(
    log: ApiLog,
    query: String = "",
    isExpanded: Boolean = false
) {
    // The title is padded with a space on each side, so a type named X with code 404 reads " X -
    // 404 ". Inside rowContent, the weighted Spacer after the method text takes up the remaining
    // row width.
    ExpandableLogItem(
        title = " ${log.type.name} - ${log.responseCode} ",
        color = log.color,
        expanded = isExpanded,
        rowContent = {
            Text(
                text = log.method,
                fontWeight = FontWeight.ExtraBold,
                fontSize = TalravanTheme.font.textSmall
            )

            Spacer(Modifier.weight(1f))
        },
        headerExtra = {
            Text(
                text = log.endpoint,
                modifier = Modifier.padding(top = TalravanTheme.dimen.extraSmall),
                color = TalravanTheme.color.gray50,
                fontSize = TalravanTheme.font.textMinus
            )
        },
        expandedContent = {
            LogDataGroup(stringResource(R.string.dev_log_api_request_title), log.requestHeaders, log.requestBody, query)

            Spacer(Modifier.height(TalravanTheme.dimen.medium))

            LogDataGroup(stringResource(R.string.dev_log_api_response_title), log.responseHeaders, log.responseBody, query)
        }
    )
}

/**
 * Draws nothing when there are no headers and the body is null or blank, so an empty request or
 * response leaves no titled box behind.
 */
@Composable
fun LogDataGroup(
    title: String,
    headers: Map<String, String>,
    body: String?,
    query: String
) {
    if (headers.isEmpty() && body.isNullOrBlank()) return

    Column(
        modifier = Modifier.padding(vertical = TalravanTheme.dimen.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The group title is always shown in upper case, whatever casing the string resource uses.
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(bottom = TalravanTheme.dimen.extraSmall),
            color = TalravanTheme.color.themedGray90,
            style = TalravanTheme.font.subTitle2,
        )

        // A near-opaque black panel is used together with gray10 text, so the dump looks the same
        // in either theme.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(TalravanTheme.dimen.extraSmall),
            color = TalravanTheme.color.black.copy(alpha = TalravanTheme.animation.alpha90),
        ) {
            Column(
                modifier = Modifier.padding(TalravanTheme.dimen.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Display headers as "key: value" lines
                if (headers.isNotEmpty()) {
                    JsonTitle(title = stringResource(R.string.dev_log_api_headers_subtitle))

                    // Each header becomes its own Text line, in the map's iteration order, and the
                    // query is highlighted per line.
                    headers.forEach { (key, value) ->
                        val line = "$key: $value"
                        Text(
                            text = line.highlightQuery(query),
                            color = TalravanTheme.color.gray10,
                            style = TalravanTheme.font.devJsonText,
                        )
                    }
                }

                // Display body in pretty JSON format
                body?.let { rawBody ->
                    remember(rawBody) { rawBody.toPrettyJson() }?.let { jsonText ->
                        Spacer(Modifier.height(TalravanTheme.dimen.medium))

                        // Reached only when toPrettyJson returns non-null. That result is held in
                        // remember, keyed on rawBody, so formatting reruns only when the body
                        // changes and not when a new query recomposes the group. A null result
                        // skips the spacer, the sub-heading and the body.
                        JsonTitle(title = stringResource(R.string.dev_log_api_body_subtitle))

                        // Colorizing runs first, so query highlighting is applied on top of the
                        // JSON coloring.
                        Text(
                            text = jsonText.colorizeJson().highlightQuery(query),
                            color = TalravanTheme.color.gray10,
                            style = TalravanTheme.font.devJsonText,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits two Texts with no container of its own, so they stack inside the caller's Column. The row
 * of equals signs has a fixed length and does not track the title's length.
 */
@Composable
fun JsonTitle(title: String) {
    Text(
        text = title,
        color = TalravanTheme.color.yellow,
        style = TalravanTheme.font.devJsonText.copy(fontWeight = FontWeight.Bold)
    )

    Text(
        text = "=======",
        color = TalravanTheme.color.yellow,
        style = TalravanTheme.font.devJsonText.copy(fontWeight = FontWeight.Bold)
    )
}
