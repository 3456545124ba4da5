package com.zenneto.data.util

import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * Parsed with Gson; a missing "attributes" key leaves attributes null, and a missing "value"
 * leaves value null.
 */
class Limit {
    val attributes: Attributes? = null

    @Keep
    inner class Attributes {
        val value: Int? = null
    }

    companion object {
        fun fromJson(json: String): Limit {
            val gson = Gson()
            return gson.fromJson(json, Limit::class.java)
        }
    }
}
