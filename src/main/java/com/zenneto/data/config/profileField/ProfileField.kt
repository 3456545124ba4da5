/*
 * Turns a profile field's API JSON into a Realm-stored object. Gson fills id and the non-persisted
 * Attributes and Setup tree, then fromJson copies those values onto the flat stored fields. Absent
 * lists become empty RealmLists. Each value's hashtag label is resolved from the included API
 * objects. The computed properties read only the copied visibilities and type.
 */
package com.zenneto.data.config.profileField

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.helper.parser.Parser
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Stored under id as primary key. Every other stored field stays null or empty until fromJson
 * copies it from attributes.
 */
class ProfileField : RealmObject {
    // Raw API payload, copied onto the persisted fields in fromJson
    @Ignore var attributes: Attributes? = null
    @PrimaryKey var id: String = ""
    var type: String? = null
    var label: String? = null
    var subtitle: String? = null
    /**
     * Holds audience names that the two visibility checks below compare against "contacts" and
     * "magic".
     */
    var visibilities: RealmList<String> = realmListOf()
    var minLength: Int? = null
    var maxLength: Int? = null
    var maxSelected: Int? = null
    var minValue: Int? = null
    var maxValue: Int? = null
    var step: Int? = null
    var unit: String? = null
    var legends: RealmList<String> = realmListOf()
    var orderBy: String? = null
    var values: RealmList<ProfileFieldValue> = realmListOf()

    @Keep
    inner class Attributes {
        var type: String? = null
            private set
        var label: String? = null
            private set
        var subtitle: String? = null
            private set
        var visibilities: ArrayList<String>? = null
            private set
        var setup: Setup? = null
            private set
        var values: ArrayList<ProfileFieldValue>? = null
            private set

        @Keep
        inner class Setup {
            var min: Int? = null
                private set
            var max: Int? = null
                private set
            var step: Int? = null
                private set
            var unit: String? = null
                private set
            @SerializedName("max_length") var maxLength: Int? = null
                private set
            @SerializedName("max_selected") var maxSelected: Int? = null
                private set
            @SerializedName("min_length") var minLength: Int? = null
                private set
            @SerializedName("order_by") var orderBy: String? = null
                private set
            var legends: ArrayList<String>? = null
                private set
        }
    }

    /**
     * True only for a single entry equal to "contacts". For example, ["contacts", "magic"] gives
     * false because its size is 2.
     */
    val isOnlyVisibleForContacts: Boolean
        get() = this.visibilities.size == 1 && this.visibilities.contains("contacts")

    /**
     * Needs exactly two entries covering both names. ["magic", "contacts"] passes in either order,
     * while a third entry or ["contacts", "contacts"] fails.
     */
    val isOnlyVisibleForContactsAndMagic: Boolean
        get() = this.visibilities.size == 2 && this.visibilities.containsAll(listOf("contacts", "magic"))

    /**
     * Only the "single" and "multiple" types qualify, and a null type gives false.
     */
    val isSearchableWithHashtag: Boolean
        get() = (type == "single" || type == "multiple")

    override fun toString(): String {
        return "id:$id type:$type values:$values"
    }

    companion object {
        fun fromJson(json: String, includes: List<ApiObject>?): ProfileField {
            // Only id and the attributes tree come straight from the JSON here. The persisted
            // fields below are all derived from attributes afterwards.
            val profileFieldObject = Gson().fromJson<ProfileField>(json, ProfileField::class.java)
            val attributes = profileFieldObject.attributes
            profileFieldObject.type = attributes?.type
            profileFieldObject.label = attributes?.label
            profileFieldObject.subtitle = attributes?.subtitle
            // A missing list becomes an empty RealmList rather than null, which keeps the non-null
            // field types valid.
            profileFieldObject.visibilities = attributes?.visibilities?.toRealmList() ?: realmListOf()
            profileFieldObject.minLength = attributes?.setup?.minLength
            profileFieldObject.maxLength = attributes?.setup?.maxLength
            profileFieldObject.maxSelected = attributes?.setup?.maxSelected
            // Setup min and max become minValue and maxValue, separate from the minLength and
            // maxLength bounds above.
            profileFieldObject.minValue = attributes?.setup?.min
            profileFieldObject.maxValue = attributes?.setup?.max
            profileFieldObject.step = attributes?.setup?.step
            profileFieldObject.unit = attributes?.setup?.unit
            profileFieldObject.legends = attributes?.setup?.legends?.toRealmList() ?: realmListOf()
            profileFieldObject.orderBy = attributes?.setup?.orderBy
            profileFieldObject.values = attributes?.values?.toRealmList() ?: realmListOf()
            // Matches each value's hashtagId, in string form, against include ids. A null includes
            // list, no match, or a null parse result leaves hashtag null.
            profileFieldObject.values.forEach {
                it.hashtag = includes?.find { include -> include.id == it.hashtagId.toString() }
                    ?.let { include -> Parser.parseHashtag(include)?.label }
            }
            return profileFieldObject
        }
    }
}
