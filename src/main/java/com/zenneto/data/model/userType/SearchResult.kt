/*
 * Turns one search-result JSON document into a stored user whose extra data holds the result's
 * highlighted values. Gson fills a SearchResult, the related user's id is read from its
 * relationships, and the user and its UserMore are looked up or attached. Inside a transaction on
 * the default Realm, the stored list is then replaced.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.user.UserMore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.realm.Realm

import kotlin.io.use

class SearchResult {
    var attributes: Attributes? = null
    private var relationships: RelationShips? = null

    inner class Attributes {
        /**
         * Gson fills this from the JSON key highlighted_values and leaves it null when the key is
         * absent.
         */
        @SerializedName("highlighted_values")
        var highlightedValues: List<String>? = null
    }

    private inner class RelationShips {
        var user: ApiReturnObject? = null
    }

    companion object {
        fun fromJson(jsonSearchResult: String): User? {
            val apiObjectSearchResult: SearchResult = Gson().fromJson(jsonSearchResult, SearchResult::class.java)

            // Relationship user ?
            if (apiObjectSearchResult.relationships == null) return null

            // Get or create User if not exist
            val userId: Long = apiObjectSearchResult.relationships!!.user?.data!!.id!!.toLong()
            val user = User.fromId(userId)
            if (user.more == null) user.more = UserMore(user.id)
            Realm.getDefaultInstance().use {
                it.executeTransaction {
                    // Clearing first makes the stored list match only this result instead of
                    // adding to earlier searches; when the list is missing, the stored list stays
                    // empty.
                    user.more!!.highlightedValues.clear()
                    apiObjectSearchResult.attributes!!.highlightedValues?.let { tags ->
                        user.more!!.highlightedValues.addAll(tags)
                    }
                }
            }

            return user
        }
    }

}
