/*
 * Parses a rating JSON string with Gson, then copies the criteria list out of the nested
 * attributes object into the top-level criteria field.
 */
package com.zenneto.data.user.rating

import androidx.annotation.Keep

import com.google.gson.Gson

class Rated {

    var id: String? = null
    @Keep
    inner class Attributes {
        val criteria: List<String>? = null
    }
    private var attributes : Attributes? = null
    var criteria: List<String>? = null

    companion object {
        fun fromJson(json: String): Rated {
            return Gson().fromJson(json, Rated::class.java).also {
                it.id = it.id
                // Left null when the JSON has no attributes object.
                it.criteria = it.attributes?.criteria
            }
        }
    }
}
