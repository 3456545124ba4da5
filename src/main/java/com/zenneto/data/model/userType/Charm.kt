/*
 * Reads a charm JSON payload with Gson and writes its timestamp into the related user's UserMore.
 * It first resolves the user by id and creates the UserMore record when absent, then writes the
 * timestamp in a Realm transaction. It returns the user, or null when relationships is missing.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import io.realm.Realm

class Charm {

    private var attributes: Attributes? = null
    private var relationships: RelationShips? = null

    class Attributes {
        var timestamp: Long = 0
            private set

    }

    private class RelationShips {

        val user: ApiReturnObject? = null
    }

    companion object {

        fun fromJson(json: String): User? {

            val charm = Gson().fromJson(
                json,
                Charm::class.java
            )

            return if (null != charm.relationships) {

                val userId = charm.relationships!!.user?.data?.id!!
                val user = User.fromId(userId.toLong())

                if (null == user.more) {
                    user.more = UserMore(user.id)
                }

                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // Missing attributes store null, while attributes without a timestamp key
                        // store 0.
                        user.more?.charmTimestamp =
                            charm.attributes?.timestamp
                    }
                }

                user
            } else {
                null
            }
        }
    }
}
