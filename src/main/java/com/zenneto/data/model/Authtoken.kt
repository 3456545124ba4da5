/*
 * Models a token record read from JSON with Gson, whose id and nested refresh value are read-only
 * outside deserialization.
 */
package com.zenneto.data.model

import com.google.gson.Gson

class Authtoken {
    var id: String? = null
        private set

    var attributes: Attributes? = null
        private set

    inner class Attributes {
        var refresh: String? = null
            private set
    }

    companion object {
        fun fromJson(json: String): Authtoken =
            Gson().fromJson(json, Authtoken::class.java)
    }
}
