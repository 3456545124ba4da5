/*
 * Turns a news item from the API's JSON into a Realm-stored record and supplies static helpers for
 * news type ids. fromJson has Gson fill the private attributes and relationships holders, then
 * copies their values into the persisted flat fields, with users built by ParserUser. The nested
 * Type enum maps raw numeric ids to constants and to string resources. The companion also sums
 * unread counts per tab from an id-to-count map and lists the known type ids as a comma-separated
 * string.
 */
package com.zenneto.data.realmAum

import com.adopteunmec.androidbr.R
import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson

import io.realm.RealmObject
import io.realm.annotations.Ignore

open class News() : RealmObject(){

    /**
     * Set only by Gson from the payload's id field; nothing shown reads it.
     */
    private var id: String? = null
    /**
     * Raw numeric type from the API; Type.getType maps it to a constant, with unlisted ids
     * becoming UNKNOWN.
     */
    var type: Int = 0
    var timestamp: Long = 0
    var from: User? = null
    var thirdparty: User? = null
    // Raw API payload, only read while parsing in fromJson
    @Ignore
    private var attributes: Attributes? = null
    @Ignore
    private var relationships: RelationShips? = null
    var pictureInternal: Boolean = false
    var pictureUrl: String? = null
    var unread: Boolean = false

    /**
     * Mirrors the payload's relationships object; the data of each entry is handed to ParserUser
     * in fromJson.
     */
    private inner class RelationShips {
        val from: ApiReturnObject? = null
        val thirdparty: ApiReturnObject? = null
    }

    private inner class Attributes {
        val type: Int = 0
        val picture: Picture? = null
        val isUnread: Boolean = false
        val timestamp: Long = 0
    }

    private inner class Picture {
        val internal: Boolean = false
        val url: String? = null
    }

    /**
     * Constants are declared out of numeric order, and supportTypes emits them in this order.
     */
    enum class Type private constructor(val id: Int) {
        UNKNOWN(-1),
        CHARM_RECEIVED(1),
        FRIEND_REQUEST_RECEIVED(8),
        FRIEND_REQUEST_ACCEPTED(9),
        SUGGESTION(15),
        RIVAL(21),
        BASKET(3),
        CHARM_ACCEPTED(23),
        MAIL_RECEIVED(2),
        VISIT_RECEIVED(4),
        PROFILE_UPDATED(7),
        PICTURE_ADDED(19),
        INSTAGRAM_CONNECTED(20),
        COVER_UPDATED(22),
        SMARTPHOTO(24);

        companion object {

            /**
             * Linear search over all constants; an id not listed, such as 5, returns UNKNOWN.
             */
            fun getType(id: Int): Type {
                val values = values()
                for (type in values) {
                    if (type.id == id) {
                        return type
                    }
                }
                return UNKNOWN
            }

            fun getStringId(id: Int): Int {
                return when (getType(id)) {
                    CHARM_RECEIVED -> R.string.news_type_charm_received
                    FRIEND_REQUEST_RECEIVED -> R.string.news_type_friend_request_received
                    FRIEND_REQUEST_ACCEPTED -> R.string.news_type_friend_request_accepted
                    SUGGESTION -> R.string.news_type_suggestion
                    RIVAL -> R.string.news_type_rival
                    CHARM_ACCEPTED -> R.string.news_type_charm_accepted
                    MAIL_RECEIVED -> R.string.news_type_mail_received
                    BASKET -> R.string.news_type_basket
                    VISIT_RECEIVED -> R.string.news_type_visit_received
                    PROFILE_UPDATED -> R.string.news_type_profile_updated
                    PICTURE_ADDED -> R.string.news_type_picture_added
                    INSTAGRAM_CONNECTED -> R.string.news_type_instagram_connected
                    COVER_UPDATED -> R.string.news_type_cover_updated
                    SMARTPHOTO -> R.string.news_type_smartchoice
                    // Ids without a string resource yield -1, UNKNOWN's own id, instead of a
                    // resource id.
                    UNKNOWN -> Type.UNKNOWN.id
                }
            }
        }
    }

    companion object {

        fun fromJson(json: String): News {
            // Gson fills the private attributes and relationships fields by name, even though
            // Realm ignores them.
            val n = Gson().fromJson(json, News::class.java)

            // Without attributes the object is returned with defaults: type 0, timestamp 0, no
            // users, no picture.
            if (n.attributes != null) {
                n.type = n.attributes!!.type
                n.timestamp = n.attributes!!.timestamp
                // A missing picture gives pictureInternal false and pictureUrl null.
                n.pictureInternal = n.attributes!!.picture != null && n.attributes!!.picture!!.internal
                n.pictureUrl = if (n.attributes!!.picture == null) null else n.attributes!!.picture!!.url

                n.unread = n.attributes!!.isUnread
                // Safe calls pass null to ParserUser when relationships or an entry is absent.
                n.from = ParserUser.parseUser(n.relationships?.from?.data)
                n.thirdparty = ParserUser.parseUser(n.relationships?.thirdparty?.data)
            }
            return n

        }

        /**
         * Sums counts for every Type whose id matches a map key, skipping types shown on the given
         * tab: tab 0 drops ids 1, 8, 9, 15 and 21, tab 1 drops 3 and 23. For example, tab 0 with
         * {"1": 2, "2": 3} gives 3. A null map gives 0.
         */
        fun howManyNotif(tab: Int, news_map: Map<String, Int>?): Int {
            var all_tabs = 0
            if (news_map != null) {
                for (type in Type.values()) {
                    if (!(tab == 0 && (type.id == Type.CHARM_RECEIVED.id || type.id == Type.FRIEND_REQUEST_RECEIVED.id || type.id == Type.FRIEND_REQUEST_ACCEPTED.id || type.id == Type.SUGGESTION.id || type.id == Type.RIVAL.id)) && !(tab == 1 && (type.id == Type.BASKET.id || type.id == Type.CHARM_ACCEPTED.id))) {
                        for ((key, value) in news_map) {
                            // Keys must be numeric strings; a key such as "x" makes parseInt throw
                            // NumberFormatException. Keys matching no type are ignored.
                            if (type.id == Integer.parseInt(key)) {
                                all_tabs += value
                            }
                        }
                    }
                }
            }
            return all_tabs
        }

        /**
         * Every id except UNKNOWN, each followed by a comma, giving
         * "1,8,9,15,21,3,23,2,4,7,19,20,22,24,".
         */
        val supportTypes: String
            get() {
                val string = StringBuilder()
                for (type in Type.values()) {
                    if (type != Type.UNKNOWN)
                        string.append(type.id.toString()).append(",")
                }
                return string.toString()
            }
    }
}
