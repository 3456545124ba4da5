/*
 * Holds a user and pass pair that serializes itself to JSON through Gson.
 */
package com.zenneto.data.credentials

import com.google.gson.Gson

class Credential(val user: String, val pass: String) {
    val json: String
        get() = Gson().toJson(this)

}
