/*
 * Turns a JSON description of one configuration field into a Realm-storable object and answers
 * lookups against its allowed values. Gson first fills a non-persisted attributes object, and
 * fromJson copies its display, format, value-list and setup parts into the stored properties. The
 * value blocks arrive loosely typed, so they are written back to JSON and parsed again as
 * ConfigValue arrays, and their ids are normalized on the way. getValue then maps a value string
 * to a position, using the numeric setup range when one exists and otherwise the list that matches
 * the gender.
 */
package com.zenneto.data.realmConfig

import com.zenneto.helper.LogHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class ConfigField : RealmObject() {

    @Ignore
    private var attributes: Attributes? = null

    var id: String? = null
        private set

    /**
     * Set by fromJson, true only when id is one of the entries in locationList.
     */
    var location: Boolean = false

    var displayView: ConfigDisplay? = null

    var displayEdit: ConfigDisplay? = null

    var displaySearch: ConfigDisplay? = null

    var format: ConfigFormat? = null

    var valuesBoth: RealmList<ConfigValue>
        private set

    var valuesBoy: RealmList<ConfigValue>
        private set

    var valuesGirl: RealmList<ConfigValue>
        private set

    /**
     * When non-null, getValue uses this range and never looks at any value list.
     */
    var valueSetup: ConfigValueSetup? = null

    private var type: String? = null

    // Returns the position of the given value in the setup range or in the gender's value list, or -1
    fun getValue(gender: Int, value: String) : Int {
        // Example: min 10, max 20, step 2 and value "14" step i through 10, 12 and 14, giving (14
        // - 10) / 2 = 2. A value off the grid, such as "13", ends the loop and returns -1.
        if (valueSetup != null) {
            var i = valueSetup!!.min
            while (i <= valueSetup!!.max) {
                if (i.toString() == value) return ((i - valueSetup!!.min) / valueSetup!!.step)
                i += valueSetup!!.step
            }
        }
        else if (gender == 1 && !valuesBoy.isEmpty()) {
            for ((index, it) in valuesBoy.withIndex()) {
                // Only the first whitespace-separated token is compared, so a stored "5 extra"
                // matches the value "5".
                val values = it.value!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (values[0] == value) return index
            }
        } else if (gender == 0 && !valuesGirl.isEmpty()) {
            for ((index, it) in valuesGirl.withIndex()) {
                val values = it.value!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (values[0] == value) return index
            }
        } else {
            for ((index, it) in valuesBoth.withIndex()) {
                val values = it.value!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (values[0] == value) return index
            }
        }
        return -1
    }

    private inner class Attributes {
        val display: Display? = null
        val values: Values? = null
        val format: ConfigFormat? = null
        @SerializedName("values_setup")
        val valuesSetup: ValuesSetup? = null
    }

    private inner class Display {
        val view: ConfigDisplay? = null
        val edit: ConfigDisplay? = null
        val search: ConfigDisplay? = null
    }

    /**
     * Typed Any? so Gson accepts whatever JSON shape each block has; fromJson re-parses it into
     * ConfigValue arrays.
     */
    private inner class Values {
        val both: Any? = null
        val boys: Any? = null
        val girls: Any? = null
    }

    private inner class ValuesSetup {
        val both: Any? = null
    }

    /**
     * Gives the three non-null lists empty RealmLists, which fromJson appends to and getValue
     * tests with isEmpty.
     */
    init {
        valuesBoth = RealmList()
        valuesBoy = RealmList()
        valuesGirl = RealmList()
    }

    companion object {
        private val locationList = listOf("country", "region_id", "region", "subregion", "city")

        fun fromJson(json: String): ConfigField? {
            try {
                val response = Gson().fromJson(json, ConfigField::class.java)
                // location is decided before the attributes check, so it is set even when fromJson
                // returns early.
                response.location = locationList.contains(response.id)
                // Without attributes, the field keeps only what Gson filled directly, plus
                // location.
                if (response.attributes == null) return response
                response.displayView = response.attributes!!.display!!.view
                response.displayEdit = response.attributes!!.display!!.edit
                response.displaySearch = response.attributes!!.display!!.search
                response.format = response.attributes!!.format
                if (response.attributes!!.values != null) {
                    if (response.attributes!!.values!!.both != null) {
                        // A failure here is logged and parsing continues with valuesBoth left
                        // empty.
                        try {
                            val json2 = Gson().toJson(response.attributes!!.values!!.both)
                            val valuesBoth = Gson().fromJson(json2, Array<ConfigValue>::class.java)
                            response.valuesBoth.addAll(valuesBoth.cleanIds().asList())
                        } catch (e: Exception) { try { LogHelper.e(e.toString()) } catch (e: Exception) { LogHelper.e(e.toString()); return null } }
                    }

                    // A failure on boys or girls is logged and leaves that list empty; the other
                    // lists are still filled.
                    if (response.attributes!!.values!!.boys != null) {
                        try {
                            val json2 = Gson().toJson(response.attributes!!.values!!.boys)
                            val valuesBoy = Gson().fromJson(json2, Array<ConfigValue>::class.java)
                            response.valuesBoy.addAll(valuesBoy.cleanIds().asList())
                        } catch (e: Exception) { LogHelper.e(e.toString()) }
                    }

                    if (response.attributes!!.values!!.girls != null) {
                        try {
                            val json2 = Gson().toJson(response.attributes!!.values!!.girls)
                            val valuesGirl = Gson().fromJson(json2, Array<ConfigValue>::class.java)
                            response.valuesGirl.addAll(valuesGirl.cleanIds().asList())
                        } catch (e: Exception) { LogHelper.e(e.toString()) }
                    }
                }
                // If the setup block fails to parse, the error is logged and valueSetup stays
                // null, so getValue uses the lists.
                try {
                    if (response.attributes!!.valuesSetup != null && response.attributes!!.valuesSetup!!.both != null) {

                        try {
                            val json2 = Gson().toJson(response.attributes!!.valuesSetup!!.both)
                            response.valueSetup = Gson().fromJson(json2, ConfigValueSetup::class.java)
                        } catch (e: Exception) { LogHelper.e(e.toString()) }
                    }
                } catch (e: Exception) { LogHelper.e(e.toString()); return null }

                return response
            } catch (e: Exception) {
                LogHelper.e(e.toString())
                return null
            }
        }

        private fun Array<ConfigValue>.cleanIds() : Array<ConfigValue> {
            for (value in this) {
                try {
                    value.id = value.id?.toInt().toString()
                } catch (e: Exception) {
                    try {
                        value.id = value.id?.toDouble()?.toInt().toString()
                    } catch (e: Exception) {
                        LogHelper.e(e.toString())
                    }
                }

            }

            return this
        }
    }
}
