/*
 * Turns one visit JSON into the visiting User, or null. The relationship's user id selects the
 * matching entry in includes, and ParserAccountUser builds the User from it. The visit's timestamp
 * is then stored on the user's UserMore, which is created first if missing.
 */
package com.zenneto.data.user.userType

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.user.User
import com.zenneto.data.user.user.UserMore
import com.zenneto.helper.parser.ParserAccountUser
import com.google.gson.Gson

class Visit {
    @JvmField
    var attributes: Attributes? = null
    @JvmField
    var relationships: RelationShips? = null

    @Keep
    inner class Attributes {
        var timestamp: Long = 0
            private set
    }

    @Keep
    inner class RelationShips {
        var user: ApiReturnObject? = null
            private set
    }

    companion object {
        fun fromJson(json: String, includes: MutableList<ApiObject>?): User? {
            val visit = Gson().fromJson(json, Visit::class.java)
            // A visit without relationships cannot name a user, so parsing stops with null.
            visit.relationships ?: return null
            val userApiObject = includes?.firstOrNull { it.id == visit.relationships?.user?.data?.id }
            val user = if (includes != null && userApiObject != null) ParserAccountUser.parseUser(userApiObject, includes) else null
            if (user != null && user.more == null) user.more = UserMore(user.id)
            // If the visit has no attributes block, visitTimestamp is set to null, overwriting any
            // earlier value.
            user?.more?.visitTimestamp = visit.attributes?.timestamp
            return user
        }
    }
}
