/*
 * Holds one geographic lookup result as a Realm record keyed by id and built from JSON with Gson.
 * fromJson copies label and type out of the nested attributes object into top-level fields,
 * because Realm does not persist the @Ignore field. getStrings turns a list of results into label
 * strings.
 */
package com.zenneto.data.account.geo

import androidx.annotation.Keep
import com.google.gson.Gson
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey
import java.io.Serializable

class GeoResult : RealmObject, Serializable {
    @PrimaryKey
    var id: String? = null
    var label: String? = null
    var type: String? = null

    // Only used while parsing JSON; label and type are copied out of it
    @Ignore
    var attributes: Attributes? = null

    override fun toString(): String {
        return "id:$id label:$label type:$type"
    }

    override fun equals(other: Any?): Boolean {
        // A null argument or a different runtime class, including a subclass, gives false.
        if (javaClass != other?.javaClass) return false
        other as GeoResult
        return id == other.id && label == other.label && type == other.type
    }

    companion object {
        fun fromJson(json: String): GeoResult {
            val res = Gson().fromJson(json, GeoResult::class.java)
            // When the JSON has no attributes object, label and type become null, replacing any
            // top-level values Gson read.
            res.label = res.attributes?.label
            res.type = res.attributes?.type
            return res
        }

        /**
         * A null list gives an empty list, and blank labels are dropped, so labels "A", "" and
         * null give just "A".
         */
        fun getStrings(results: List<GeoResult>?): ArrayList<String> {
            val res = ArrayList<String>()
            results?.let { list ->
                for (result in list.filter { r -> !r.label.isNullOrEmpty() }) {
                    res.add(result.label.orEmpty())
                }
            }
            return res
        }
    }

    @Keep
    inner class Attributes : Serializable {
        val label: String? = null
        val type: String? = null
    }
}
