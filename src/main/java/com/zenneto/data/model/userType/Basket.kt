/*
 * Reads a basket JSON payload with Gson and applies it to a stored user. The related user id is
 * resolved through User.fromId, and a UserMore record is created if the user has none. The basket
 * timestamp is then written to it inside a Realm transaction. Returns that user, or null when the
 * payload has no relationships.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import io.realm.Realm

class Basket {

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

            val basket = Gson().fromJson(
                json,
                Basket::class.java
            )

            return if (null != basket.relationships) {

                // When relationships is present it must carry a user id; a missing user or id
                // throws here.
                val userId = basket.relationships!!.user?.data?.id!!
                val user = User.fromId(userId.toLong())

                if (null == user.more) {
                    user.more = UserMore(user.id)
                }

                // use closes the Realm instance once the transaction has committed.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        user.more?.basketTimestamp =
                            basket.attributes?.timestamp
                    }
                }

                user
            } else {
                null
            }
        }
    }
}
