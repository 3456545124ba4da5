/*
 * Holds an account as a Realm object, built from a JSON payload whose values sit under nested
 * attributes and relationships objects. Gson fills those private holders, then fromJson copies
 * each value onto the flat public fields the rest of the code reads. It also parses the related
 * user through ParserUser. Later, updateSubscription refreshes the subscription in place, field by
 * field.
 */
package com.zenneto.data.realmAum.account

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Account : RealmObject() {

    var id: Long = 0
        private set
    var refuseGeoloc = false
    var geolocEvent: String? = null
    var birthdate: String? = null
    var email: String? = null
    var country: String? = null
    var regionId: String? = null
    var region: String? = null
    var zip: String? = null
    var subscription: AccountSubscription? = null
    var isConfirmed = false
    private var promotedFeature: AccountPromotedFeature? = null
    var user: User? = null
    var features: AccountFeatures? = null
    private var unique: Long = 0

    /**
     * These are used only while parsing. Gson fills them from the JSON keys attributes and
     * relationships, and fromJson reads them back.
     */
    private var relationships: RelationShips? = null
    private var attributes: Attributes? = null

    /**
     * Reads the sex from the user's summary. It returns -1 when either the user or its summary is
     * null.
     */
    val sex: Int
        get() {
            if (user != null) {
                if (user!!.summary != null){
                    return user!!.summary!!.sex
                }
            }
            return -1
        }

    fun setPromotedFeature(feature: AccountPromotedFeature?) {
        promotedFeature = feature
    }

    /**
     * Mirrors the JSON attributes object. SerializedName maps snake_case keys such as region_id,
     * and the other fields match keys of the same name.
     */
    private inner class Attributes {

        @SerializedName("refuse_geoloc")
        var refuseGeoloc: Boolean = false
            private set

        @SerializedName("geoloc_event")
        var geolocEvent: String?=null
            private set
        var birthdate: String? = null
            private set
        var email: String? = null
            private set
        var subscription: AccountSubscription? = null
            private set
        var features: AccountFeatures? = null
            private set

        @SerializedName("promoted_feature")
        var promotedFeature: AccountPromotedFeature? = null
            private set

        @SerializedName("is_confirmed")
        var isConfirmed: Boolean = false
            private set

        var country:String? = null
            private set
        @SerializedName("region_id")
        var regionId:String? = null
            private set
        var region:String? = null
            private set
        var zip: String? = null
            private set
    }

    private inner class RelationShips {
        /**
         * Wraps the related user object, whose data part fromJson hands to ParserUser.parseUser.
         */
        var user: ApiReturnObject? = null
            private set
    }

    /**
     * Copies each field of the given subscription into the existing object rather than swapping
     * the reference, and creates that object first when it is absent. A null argument clears it:
     * hasSub becomes false, until and charms become 0, and the other fields become null.
     */
    fun updateSubscription(subscription: AccountSubscription?) {
        if (this.subscription == null){
            this.subscription = AccountSubscription()
        }
        this.subscription?.hasSub = subscription?.hasSub?:false
        this.subscription?.flashesStock = subscription?.flashesStock
        this.subscription?.flashesExtra = subscription?.flashesExtra
        this.subscription?.code = subscription?.code
        this.subscription?.name = subscription?.name
        this.subscription?.until = subscription?.until?:0
        this.subscription?.charms = subscription?.charms?:0
        this.subscription?.period = subscription?.period
    }

    companion object {

        // Copies the nested JSON attributes and relationships onto the flat stored fields
        fun fromJson(json: String): Account {
            // Gson sets the private holders by reflection. The flat fields keep their defaults, or
            // any top-level JSON values of the same name, until they are copied below.
            val account = Gson().fromJson(json, Account::class.java)
            if (account.attributes != null){
                account.birthdate = account.attributes!!.birthdate
                account.email = account.attributes!!.email
                account.subscription = account.attributes!!.subscription
                account.features = account.attributes!!.features
                // Lifts the nested smartphoto flags into flat nullable fields. Each one becomes
                // null when the payload has no smartphoto object.
                if (account.features != null){
                    account.features?.smartphotoUserEnabled = account.features?.smartphoto?.userEnabled
                }
                if (account.features != null){
                    account.features?.smartphotoUserAvailable = account.features?.smartphoto?.userAvailable
                }
                // Goes through the setter because promotedFeature is private and has no public
                // property setter.
                account.setPromotedFeature(account.attributes!!.promotedFeature)
                account.refuseGeoloc = account.attributes!!.refuseGeoloc
                account.geolocEvent = account.attributes!!.geolocEvent
                account.isConfirmed = account.attributes!!.isConfirmed
                account.country = account.attributes!!.country
                account.zip = account.attributes!!.zip
                account.regionId = account.attributes!!.regionId
                account.region = account.attributes!!.region
            }
            // Without a user relationship, user keeps whatever Gson produced for it, which is null
            // by default.
            if (account.relationships?.user != null) {
                account.user = ParserUser.parseUser(account.relationships!!.user!!.data!!, true)
            }
            return account
        }
    }
}
