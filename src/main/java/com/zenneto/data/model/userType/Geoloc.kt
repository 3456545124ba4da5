/*
 * Reads a geoloc JSON payload with Gson and stores its distance on the related user's UserMore. As
 * with the other user types, the user is resolved by id and gets a UserMore record if it lacks
 * one. The write happens in a Realm transaction, and the user is returned, or null when
 * relationships is absent.
 */
package com.zenneto.data.model.userType

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import io.realm.Realm

class Geoloc {

    private var attributes: Attributes? = null
    private var relationships: RelationShips? = null

    class Attributes {
        var distance: Float = 0.toFloat()
            private set

    }

    private class RelationShips {

        val user: ApiReturnObject? = null
    }

    companion object {

        fun fromJson(json: String): User? {

            val geoloc = Gson().fromJson(
                json,
                Geoloc::class.java
            )

            return if (null != geoloc.relationships) {

                val userId = geoloc.relationships!!.user?.data?.id!!
                val user = User.fromId(userId.toLong())

                if (null == user.more) {
                    user.more = UserMore(user.id)
                }

                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // Without attributes the distance is stored as 0, the same value Gson
                        // leaves when the distance field is absent.
                        user.more?.geolocDistance =
                            geoloc.attributes?.distance ?: 0f
                    }
                }

                user
            } else {
                null
            }
        }
    }
}
