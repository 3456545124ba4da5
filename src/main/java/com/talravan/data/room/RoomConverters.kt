package com.talravan.data.room

import androidx.room.TypeConverter

import com.talravan.data.user.picture.UserPictureEntity

import kotlinx.serialization.builtins.serializer

/**
 * Converts list columns to JSON text and back for Room; a null list is written as an empty JSON
 * array, and a null or unreadable column reads back as an empty list.
 */
class RoomConverters {
    @TypeConverter
    fun fromStringList(list: List<String>?): String = encodeJsonList(String.serializer(), list)

    @TypeConverter
    fun toStringList(json: String?): List<String> = decodeJsonList(String.serializer(), json).orEmpty()

    @TypeConverter
    fun fromIntList(list: List<Int>?): String = encodeJsonList(Int.serializer(), list)

    @TypeConverter
    fun toIntList(json: String?): List<Int> = decodeJsonList(Int.serializer(), json).orEmpty()

    /**
     * Changing UserPictureEntity's serialized fields changes what stored JSON decodes into.
     */
    @TypeConverter
    fun fromPictures(list: List<UserPictureEntity>?): String =
        encodeJsonList(UserPictureEntity.serializer(), list)

    @TypeConverter
    fun toPictures(json: String?): List<UserPictureEntity> =
        decodeJsonList(UserPictureEntity.serializer(), json).orEmpty()
}
