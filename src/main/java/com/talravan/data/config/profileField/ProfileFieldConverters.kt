/*
 * Room type converters that store a List<ProfileFieldValue> as one JSON text column and read it
 * back through the shared JSON list helpers with the ProfileFieldValue serializer.
 */
package com.talravan.data.config.profileField

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.encodeJsonList

internal class ProfileFieldConverters {

    @TypeConverter
    fun fromProfileFieldValueList(value: List<ProfileFieldValue>?): String = encodeJsonList(
        ProfileFieldValue.serializer(),
        value
    )

    /**
     * orEmpty turns a null decode result into an empty list, so this converter never returns null.
     */
    @TypeConverter
    fun toProfileFieldValueList(value: String?): List<ProfileFieldValue> = decodeJsonList(
        ProfileFieldValue.serializer(),
        value
    ).orEmpty()
}
