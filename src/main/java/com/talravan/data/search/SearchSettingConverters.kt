/*
 * Room type converters that store a SearchSettingSingleTypedValue list as a JSON string. A null
 * list is written as an empty array, and null, blank or unparseable text reads back as an empty
 * list.
 */
package com.talravan.data.search

import androidx.room.TypeConverter
import com.talravan.data.room.decodeJsonList
import com.talravan.data.room.encodeJsonList

class SearchSettingConverters {
    @TypeConverter
    fun fromSetupValueList(list: List<SearchSettingSingleTypedValue>?): String {
        return encodeJsonList(SearchSettingSingleTypedValue.serializer(), list)
    }

    @TypeConverter
    fun toSetupValueList(jsonString: String?): List<SearchSettingSingleTypedValue> {
        return decodeJsonList(SearchSettingSingleTypedValue.serializer(), jsonString).orEmpty()
    }
}
