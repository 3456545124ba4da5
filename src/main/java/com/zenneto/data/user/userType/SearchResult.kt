/*
 * Parses one search-hit JSON with Gson and returns the User it points to, or null. fromJson takes
 * the user id from the hit's relationships and finds the matching ApiObject in includes.
 * ParserAccountUser builds the User from that object. A UserMore is created if the user has none,
 * and its highlighted values are replaced with the hit's own.
 */
package com.zenneto.data.user.userType

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.user.User
import com.zenneto.data.user.user.UserMore
import com.zenneto.helper.parser.ParserAccountUser
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class SearchResult {
    @JvmField
    var attributes: Attributes? = null
    @JvmField
    var relationships: RelationShips? = null

    @Keep
    inner class Attributes {
        @SerializedName("highlighted_values")
        var highlightedValues: List<String>? = null
            private set
    }

    @Keep
    inner class RelationShips {
        var user: ApiReturnObject? = null
            private set
    }

    companion object {
        fun fromJson(json: String, includes: MutableList<ApiObject>?): User? {
            val result = Gson().fromJson(json, SearchResult::class.java)
            // Without relationships there is no user id to resolve, so the hit yields null.
            val relationships = result.relationships ?: return null
            var user: User? = null
            if (includes != null) {
                val userApiObject = includes.firstOrNull { it.id == relationships.user?.data?.id }
                user = userApiObject?.let { ParserAccountUser.parseUser(it, includes) }
            }
            if ((user != null) && (user.more == null)) user.more = UserMore(user.id)
            // Clearing first means values from an earlier parse are replaced rather than appended;
            // if the hit has no highlighted values, the list is left empty.
            user?.more?.highlightedValues?.clear()
            result.attributes?.highlightedValues?.let { user?.more?.highlightedValues?.addAll(it) }
            return user
        }
    }
}
