/*
 * Reads a cross JSON payload with Gson and copies its position and count into the related user's
 * UserMore. It resolves the user by id, creates the UserMore record if needed and writes all three
 * fields in one Realm transaction. The user is returned, or null without relationships.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import io.realm.Realm

class Cross {

    private var relationships: RelationShips? = null
    private var attributes: Attributes? = null

    class Attributes {
        var count: Int = 0
            private set
        var lat: Float = 0.toFloat()
            private set
        var lng: Float = 0.toFloat()
            private set
    }

    private class RelationShips {

        val user: ApiReturnObject? = null
    }

    companion object {

        fun fromJson(json: String): User? {

            val cross = Gson().fromJson(
                json,
                Cross::class.java
            )

            return if (null != cross.relationships) {

                // A user id is required once relationships exists; a missing one throws.
                val userId = cross.relationships!!.user?.data?.id!!
                val user = User.fromId(userId.toLong())

                if (null == user.more) {
                    user.more = UserMore(user.id)
                }

                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // Unlike the other payloads, attributes must be present here, or this
                        // throws inside the transaction; fields missing from attributes are
                        // written as 0.
                        user.more?.crossLat =
                            cross.attributes!!.lat
                        user.more?.crossLng =
                            cross.attributes!!.lng
                        user.more?.crossCount =
                            cross.attributes!!.count
                    }
                }

                user
            } else {
                null
            }
        }
    }
}
