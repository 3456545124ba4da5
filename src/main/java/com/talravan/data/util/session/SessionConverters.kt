/*
 * Converts the session's Map<String, Int> field to and from a JSON string so Room can keep it in
 * one text column, using the same map serializer both ways.
 */
package com.talravan.data.util.session

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonOrNull
import com.talravan.data.room.encodeJsonOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class SessionConverters {
    @TypeConverter
    fun fromSessionMisc(map: Map<String, Int>?): String? {
        val serializer = MapSerializer(String.serializer(), Int.serializer())
        return encodeJsonOrNull(serializer, map)
    }

    @TypeConverter
    fun toSessionMisc(string: String?): Map<String, Int> {
        val serializer = MapSerializer(String.serializer(), Int.serializer())
        // When decodeJsonOrNull gives null, an empty map is returned, so a read entity never holds
        // a null map.
        return decodeJsonOrNull(serializer, string) ?: emptyMap()
    }
}
