/*
 * Holds an id, a type and untyped attributes and relationships, and writes the whole object back
 * to JSON with Gson.
 */
package com.zenneto.data.model.api

import com.google.gson.Gson

class ApiObject {
    var id: String? = null
        private set
    var type: String? = null
        private set
    private var attributes: Any? = null
    private var relationships: Any? = null

    fun toJson(): String {
        return Gson().toJson(this)
    }
}
