/*
 * Turns a JSON resource into a Realm-storable promotion entry. Gson fills id and the private
 * attributes block, and fromJson lifts its label and picture onto public fields, which stay null
 * when attributes is absent.
 */
package com.zenneto.data.realmAum

import com.google.gson.Gson
import io.realm.RealmObject

open class Autopromo : RealmObject() {

    var id : String? = null
        private set

    var label : String? = null

    var picture : String? = null

    private var attributes : Attributes? = null

    private inner class Attributes{

        val label : String? = null
        val picture : String? = null
    }

    companion object {

        fun fromJson(json: String): Autopromo {

            val autoPromo = Gson().fromJson(json, Autopromo::class.java)

            autoPromo.label = autoPromo.attributes?.label
            autoPromo.picture = autoPromo.attributes?.picture

            return autoPromo
        }
    }
}
