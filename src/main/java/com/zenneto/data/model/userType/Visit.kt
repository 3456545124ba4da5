/*
 * Turns one visit JSON document into a stored user and writes the visit's timestamp into that
 * user's UserMore. It follows the same path as the search-result parser: Gson decoding, the
 * related user's id, then a write in a default-Realm transaction.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.user.UserMore
import com.google.gson.Gson

import io.realm.Realm

import kotlin.io.use

class Visit {
    var attributes: Attributes? = null
    private var relationships: RelationShips? = null

    inner class Attributes {
        /**
         * A primitive Long, so it reads 0 when the JSON has no timestamp.
         */
        var timestamp: Long = 0
    }

    private inner class RelationShips {
        var user: ApiReturnObject? = null
    }

    companion object {
        fun fromJson(jsonVisit: String): User? {
            val apiObjectVisit: Visit = Gson().fromJson(jsonVisit, Visit::class.java)

            // Relationship user ?
            if (apiObjectVisit.relationships == null) return null

            // Get or create User if not exist
            val userId: Long = apiObjectVisit.relationships!!.user?.data!!.id!!.toLong()
            val user = User.fromId(userId)
            if (user.more == null) user.more = UserMore(user.id)
            Realm.getDefaultInstance().use {
                it.executeTransaction {
                    // When attributes is absent, the safe calls write null here and replace any
                    // earlier timestamp.
                    user.more?.visitTimestamp = apiObjectVisit.attributes?.timestamp
                }
            }

            return user
        }
    }

}
