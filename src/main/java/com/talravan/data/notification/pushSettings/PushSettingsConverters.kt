/*
 * Lets Room store a PushType list as one JSON text column and read it back.
 */
package com.talravan.data.notification.pushSettings

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.encodeJsonList

class PushSettingsConverters {

    @TypeConverter
    fun fromPushTypeList(value: List<PushType>) = encodeJsonList(PushType.serializer(), value)

    /**
     * A null decode result becomes an empty list rather than failing.
     */
    @TypeConverter
    fun toPushTypeList(value: String): List<PushType> = decodeJsonList(PushType.serializer(), value).orEmpty()
}
