/*
 * Room row of one search criterion, filled by SearchSettingDto.toEntity and keyed by the server
 * id, so a setting stored again with the same id addresses the same row.
 */
package com.talravan.data.search

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One search criterion as the server sends it: intValue / boolValue hold a single value,
 * minValue..maxValue a chosen range inside setupMin..setupMax (moved by step, at least minRange
 * apart), setupValues the choices of a list criterion.
 */
@Entity(tableName = "search_settings")
data class SearchSettingEntity(
    @PrimaryKey
    val id: String,
    val type: String? = null,
    val intValue: Int? = null,
    val boolValue: Boolean? = null,
    val minValue: Int? = null,
    val maxValue: Int? = null,
    val setupMin: Int? = null,
    val setupMax: Int? = null,
    val step: Int? = null,
    val minRange: Int? = null,
    val unit: String? = null,
    val setupValues: List<SearchSettingSingleTypedValue> = emptyList(),
    val orderBy: String? = null,
) {
    companion object {
        /**
         * Stored geolocation choice; state is the value kept in preferences and posted as
         * geoloc_enabled. NULL means no choice stored yet.
         */
        enum class GeolocEnable(val state: Int) {
            /**
             * -1 lies outside 0 and 1, so an unset preference is never read as a stored choice.
             */
            NULL(-1),
            DISABLE(0),
            ENABLE(1),
        }
    }
}
