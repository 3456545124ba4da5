/*
 * These are Room type converters that store each user sub-object as JSON text and read it back.
 * Every type has one to/from pair built on the shared encode and decode helpers. Each pair passes
 * the matching serializer to both directions, so a row is written and read with the same schema.
 * Nullable objects go through the OrNull helpers; the hashtag list uses the list helpers.
 */
package com.talravan.data.user

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.decodeJsonOrNull
import com.talravan.data.room.encodeJsonList
import com.talravan.data.room.encodeJsonOrNull
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.user.UserFields
import com.talravan.data.user.user.UserMore
import com.talravan.data.user.user.UserProfile
import com.talravan.data.user.user.UserSummary

/**
 * Chaque sous-objet de l'utilisateur est sérialisé en JSON dans une colonne TEXT.
 *
 * Les objets nullables sont persistés en colonne TEXT nullable.
 * La liste `hashtags` n'est jamais null.
 */
class UserConverters {

    /**
     * Room matches converters by parameter and return type. Each from/to pair must therefore stay
     * symmetric, or stored columns will not decode back into the same type.
     */
    @TypeConverter
    fun fromSummary(value: UserSummary?): String? = encodeJsonOrNull(UserSummary.serializer(), value)

    @TypeConverter
    fun toSummary(value: String?): UserSummary? = decodeJsonOrNull(UserSummary.serializer(), value)

    @TypeConverter
    fun fromProfile(value: UserProfile?): String? = encodeJsonOrNull(UserProfile.serializer(), value)

    @TypeConverter
    fun toProfile(value: String?): UserProfile? = decodeJsonOrNull(UserProfile.serializer(), value)

    @TypeConverter
    fun fromFields(value: UserFields?): String? = encodeJsonOrNull(UserFields.serializer(), value)

    @TypeConverter
    fun toFields(value: String?): UserFields? = decodeJsonOrNull(UserFields.serializer(), value)

    @TypeConverter
    fun fromMore(value: UserMore?): String? = encodeJsonOrNull(UserMore.serializer(), value)

    @TypeConverter
    fun toMore(value: String?): UserMore? = decodeJsonOrNull(UserMore.serializer(), value)

    @TypeConverter
    fun fromRating(value: Rating?): String? = encodeJsonOrNull(Rating.serializer(), value)

    @TypeConverter
    fun toRating(value: String?): Rating? = decodeJsonOrNull(Rating.serializer(), value)

    /**
     * Takes a non-null list and returns non-null text, so the column is written as JSON even when
     * the list is empty.
     */
    @TypeConverter
    fun fromHashtags(value: List<HashtagEntity>): String = encodeJsonList(HashtagEntity.serializer(), value)

    /**
     * Accepts null column text and turns a null result from the helper into an empty list, so
     * callers get a list in every case.
     */
    @TypeConverter
    fun toHashtags(value: String?): List<HashtagEntity> = decodeJsonList(HashtagEntity.serializer(), value).orEmpty()
}
