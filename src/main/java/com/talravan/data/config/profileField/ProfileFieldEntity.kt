/*
 * Defines the Room row for the profile_field table, holding one profile field's type, label,
 * allowed values, visibility list and its length, selection and numeric-range limits. The helper
 * methods read only the visibilities and type columns to classify the field.
 */
package com.talravan.data.config.profileField

import android.annotation.SuppressLint
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile_field")
@SuppressLint("UnsafeOptInUsageError")
data class ProfileFieldEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "type") val type: String? = null,
    @ColumnInfo(name = "label") val label: String? = null,
    @ColumnInfo(name = "subtitle") val subtitle: String? = null,
    @ColumnInfo(name = "values") val values: List<ProfileFieldValue> = emptyList(),
    @ColumnInfo(name = "visibilities") val visibilities: List<String> = emptyList(),

    @ColumnInfo(name = "minLength") val minLength: Int? = null,
    @ColumnInfo(name = "maxLength") val maxLength: Int? = null,
    @ColumnInfo(name = "maxSelected") val maxSelected: Int? = null,

    @ColumnInfo(name = "minValue") val minValue: Int? = null,
    @ColumnInfo(name = "maxValue") val maxValue: Int? = null,
    @ColumnInfo(name = "step") val step: Int? = null,
    @ColumnInfo(name = "unit") val unit: String? = null,
    @ColumnInfo(name = "legends") val legends: List<String> = emptyList(),

    @ColumnInfo(name = "orderBy") val orderBy: String? = null,
    @ColumnInfo(name = "endpoint") val endpoint: String? = null,
    @ColumnInfo(name = "configId") val configId: String = "profile_field_config"
) {

    /**
     * True only for a list of exactly one entry equal to "contacts", so ["contacts", "magic"]
     * gives false.
     */
    fun isOnlyVisibleForContacts() = visibilities.size == 1 && visibilities.contains("contacts")

    /**
     * The size check plus containsAll accepts ["magic", "contacts"] in either order but rejects
     * ["contacts", "contacts"], which lacks "magic".
     */
    fun isOnlyVisibleForContactsAndMagic() = visibilities.size == 2 && visibilities.containsAll(listOf("contacts", "magic"))

    /**
     * A null type, or any type other than these two strings, gives false.
     */
    fun isSearchableWithHashtag() = type == "single"
            || type == "multiple"


    /**
     * Leaves out visibilities, limits and endpoint, so two rows that differ only there print
     * alike.
     */
    override fun toString() = "id: $id, type: $type, label: $label values: $values"

    companion object

}
