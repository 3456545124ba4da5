/*
 * Backs the developer log screen by showing the log overlay when API logs are on and formatting
 * the logged calls for reading. A request URL is shortened to its endpoint. A body is
 * pretty-printed, then colored by JSON token, and search matches are highlighted on top of those
 * colors. All colors come from app resources.
 */
package com.talravan.extension

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import com.talravan.App
import com.talravan.R
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.network.HttpsClient
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.dev.composable.LogScreen
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Helpers of the developer log screen (API calls and tracking events).
 */
object DevExtension {

    /**
     * Used only to re-encode. Parsing uses the default Json, so the body must be strict JSON to be
     * reformatted.
     */
    private val prettyJson = Json { prettyPrint = true }

    /**
     * Shows the floating log window in this view when the API logs are switched on in the
     * developer settings; the view stays hidden otherwise.
     */
    fun ComposeView.setupLogScreen() {
        if (!DevSettingsHelper.isApiLogsEnable()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The composition is disposed only when the view tree's lifecycle is destroyed, not when
        // the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TalravanTheme {
                LogScreen()
            }
        }
    }

    /**
     * Renamed on the JVM because the extension above compiles to the same signature,
     * setupLogScreen(ComposeView).
     */
    @JvmName("setupLogScreenOf")
    fun setupLogScreen(composeView: ComposeView) = composeView.setupLogScreen()

    /**
     * The part of a request URL after the API base URL, without its query, e.g. "users/42".
     * A URL outside the API keeps its path.
     */
    fun String.toShortEndPoint(): String {
        val apiUrl = HttpsClient.getApiUrl()
        // Outside the API, everything up to the first slash after the scheme is dropped. A missing
        // delimiter leaves the string as it is at that step.
        val endPoint = if (startsWith(apiUrl)) substring(apiUrl.length) else substringAfter("://").substringAfter("/")
        return endPoint.substringBefore("?")
    }

    /**
     * Indented JSON, or the text as it is when it is not JSON; null for a blank body.
     */
    fun String.toPrettyJson(): String? {
        if (isBlank()) return null
        return try {
            // Parsing throws SerializationException on invalid JSON, and the catch returns the raw
            // text instead.
            prettyJson.encodeToString(JsonElement.serializer(), Json.parseToJsonElement(this))
        } catch (e: SerializationException) {
            this
        }
    }

    /**
     * Colors keys, strings and other values of a pretty-printed JSON text.
     */
    fun String.colorizeJson(): AnnotatedString {
        val keyColor = resourceColor(R.color.dev_json_key)
        val stringColor = resourceColor(R.color.dev_json_string)
        val primitiveColor = resourceColor(R.color.dev_json_primitive)
        // The alternatives are: a quoted string with escapes, optionally followed by a colon (a
        // key); true, false or null as whole words; and numbers with optional fraction and
        // exponent. Matches do not overlap, so digits inside a string stay part of the string
        // match.
        val token = Regex("\"(\\\\.|[^\"\\\\])*\"(\\s*:)?|\\b(true|false|null)\\b|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")
        return buildAnnotatedString {
            append(this@colorizeJson)
            token.findAll(this@colorizeJson).forEach { match ->
                val color = when {
                    // Keys are tested before strings because a key also starts with a quote. For
                    // example, in "age": 30 the key color covers "age": including the colon, and
                    // 30 gets the primitive color.
                    match.value.endsWith(":") -> keyColor
                    match.value.startsWith("\"") -> stringColor
                    else -> primitiveColor
                }
                // match.range is inclusive while addStyle's end is exclusive, hence the + 1.
                addStyle(SpanStyle(color = color), match.range.first, match.range.last + 1)
            }
        }
    }

    /**
     * Highlights every occurrence of query, ignoring case; a blank query leaves the text plain.
     */
    fun String.highlightQuery(query: String): AnnotatedString = AnnotatedString(this).highlightQuery(query)

    /**
     * Renamed on the JVM because the String extension above also compiles to
     * highlightQuery(String, String).
     */
    @JvmName("highlightQueryOf")
    fun highlightQuery(text: String, query: String): AnnotatedString = text.highlightQuery(query)

    fun AnnotatedString.highlightQuery(query: String): AnnotatedString {
        // This also stops an empty query, which indexOf finds at every index, from looping without
        // advancing.
        if (query.isBlank()) return this
        val highlight = SpanStyle(background = resourceColor(R.color.dev_highlight), fontWeight = FontWeight.Bold)
        return buildAnnotatedString {
            // Appending the AnnotatedString keeps its styles, such as the JSON colors, under the
            // highlight.
            append(this@highlightQuery)
            var index = text.indexOf(query, ignoreCase = true)
            while (index >= 0) {
                addStyle(highlight, index, index + query.length)
                // Searching on from the end of the last match keeps matches apart: aa in aaaa is
                // highlighted at 0 and 2, not also at 1.
                index = text.indexOf(query, index + query.length, ignoreCase = true)
            }
        }
    }

    /**
     * Resolved through the application context on every call.
     */
    private fun resourceColor(id: Int): Color = Color(ContextCompat.getColor(App.context, id))
}
