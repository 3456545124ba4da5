/*
 * Parses an upload descriptor from JSON and flattens its nested attributes.request method, url and
 * headers plus attributes.token onto top-level fields, which the repository reads to send the file
 * and later poll its status.
 */
package com.zenneto.data.upload

import androidx.annotation.Keep
import com.google.gson.Gson

class Upload(fromJson: String) {
    @Keep
    inner class Request {
        var method: String? = null
        var url: String? = null
        var headers: Array<String>? = null
    }

    @Keep
    inner class Attributes {
        var token: String? = null
        var request: Request? = null
    }

    var method: String? = null
    var token: String? = null
    var headers: Array<String>? = null
    var url: String? = null
    var attributes: Attributes? = null

    init {
        val upload = Gson().fromJson(fromJson, Upload::class.java)
        // Missing method, url or token become empty strings rather than null, while headers stays
        // null when absent; for JSON without attributes, method and url are both "".
        method = if (upload?.attributes?.request?.method != null) upload.attributes?.request?.method else ""
        headers = upload?.attributes?.request?.headers
        url = if (upload?.attributes?.request?.url != null) upload.attributes?.request?.url else ""
        token = if (upload?.attributes?.token != null) upload.attributes?.token else ""
    }

    companion object
}
