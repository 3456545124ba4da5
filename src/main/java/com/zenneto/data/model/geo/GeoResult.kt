/*
 * Parses a geographic result from JSON with Gson and copies label and type from the nested
 * attributes onto the top-level fields. Those top-level fields stay publicly writable after
 * parsing.
 */
package com.zenneto.data.model.geo

import com.google.gson.Gson
import java.io.Serializable

class GeoResult : Serializable {
    var id: String? = null
        private set
    var label: String? = null
    var type: String? = null
    private var attributes: Attributes? = null

    @Suppress("unused")
    private inner class Attributes {
        var label: String? = null
            private set
        var type: String? = null
            private set
    }

    companion object {
        fun fromJson(json: String): GeoResult {
            val geoResult = Gson().fromJson(json, GeoResult::class.java)
            geoResult.label = geoResult.attributes?.label
            geoResult.type = geoResult.attributes?.type
            return geoResult
        }

        /**
         * Returns an empty list for null input and skips entries without a label, so the result
         * can be shorter than the input.
         */
        fun getStrings(geoResults: List<GeoResult>?): ArrayList<String> {
            val geoStrings = ArrayList<String>()
            if (geoResults == null) return geoStrings
            for (geoResult in geoResults) {
                if (geoResult.label != null) geoStrings.add(geoResult.label!!)
            }
            return geoStrings
        }
    }
}
