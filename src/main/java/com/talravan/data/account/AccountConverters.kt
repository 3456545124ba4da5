/*
 * Room type converters that store AccountSubscription and AccountFeatures as JSON text and read
 * them back, using encodeJsonOrNull and decodeJsonOrNull with each type's serializer.
 */
package com.talravan.data.account

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonOrNull
import com.talravan.data.room.encodeJsonOrNull

class AccountConverters {
    /**
     * Each from and to pair uses the same serializer, so a stored string decodes back to the same
     * type.
     */
    @TypeConverter
    fun fromSubscription(value: AccountSubscription?): String? =
        encodeJsonOrNull(AccountSubscription.serializer(), value)

    @TypeConverter
    fun toSubscription(value: String?): AccountSubscription? =
        decodeJsonOrNull(AccountSubscription.serializer(), value)

    @TypeConverter
    fun fromFeatures(value: AccountFeatures?): String? =
        encodeJsonOrNull(AccountFeatures.serializer(), value)

    @TypeConverter
    fun toFeatures(value: String?): AccountFeatures? =
        decodeJsonOrNull(AccountFeatures.serializer(), value)
}
