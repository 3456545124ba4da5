/*
 * Builds a Realm-stored record from JSON with Gson, then copies the text from a nested attributes
 * object that Realm does not store into a stored field.
 */
package com.zenneto.data.search.magicSearch.example

import androidx.annotation.Keep
import com.google.gson.Gson
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

public class LoopExample : RealmObject {
    @PrimaryKey
    public var id: Long = 0
    public var type: String? = null
    public var text: String? = null
    /**
     * Realm skips this field, so only the copied text is stored.
     */
    @Ignore
    public var attributes: Attributes? = null

    @Keep
    public inner class Attributes {
        private var text: String? = null
        public fun getText(): String? = text
    }

    public companion object {
        public fun fromJson(json: String): LoopExample {
            val data = Gson().fromJson(json, LoopExample::class.java)
            // If attributes is missing, text becomes null, even if the JSON had a top-level text.
            data.text = data.attributes?.getText()
            return data
        }
    }

    override fun toString(): String {
        return "LoopExample(id=$id, type=$type, text=$text)"
    }
}
