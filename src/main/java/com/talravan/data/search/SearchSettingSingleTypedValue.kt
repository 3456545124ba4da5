/*
 * Serializable holder for an optional id, index and label, with equality and hashing over all
 * three fields so that instances with the same values compare equal and land in the same hash
 * bucket.
 */
package com.talravan.data.search

import kotlinx.serialization.Serializable

@Serializable
class SearchSettingSingleTypedValue(val id: Int? = null, val index: Int? = null, val label: String? = null) {
    override fun toString(): String {
        return ("id:${id} index:${index} label:${label}")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSettingSingleTypedValue) return false
        if (id != other.id) return false
        if (index != other.index) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, e.g. id=1, index=2, label=null gives 31*(31*1+2)+0 = 1023.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
