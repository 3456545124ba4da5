/*
 * Holds a user summary that is stored in Realm. The constructor copies the basic fields from a
 * User.UserBasic and, when an earlier summary is given, carries over its extra fields. setOthers
 * then fills those extra fields from a loosely typed map, converting each value with Gson into the
 * field's type. The nested Instagram and cross-info objects get this summary's userId. Instagram
 * data is dropped when it isn't connected or when the cross infos report a count of zero or less.
 */
package com.zenneto.data.realmAum.user

import com.zenneto.data.realmAum.Hashtag
import com.zenneto.data.realmAum.user.instagram.UserInstagram
import com.zenneto.data.realmAum.user.other.UserCrossInfos
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.util.Utils
import com.google.gson.Gson

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Fields with private setters are written only by the constructor or by setOthers; the public ones
 * can also be changed by callers.
 */
open class UserSummary() :
        RealmObject() {

    // basic
    private var userId: Long = 0
    var pseudo: String? = null
        private set
    var pseudoNormalized: String? = null
        private set
    var online: Boolean = false
        private set
    var sex: Int = 0
        private set
    var age: Int = 0
        private set
    var city: String? = null
        private set
    var cover: String? = null
    var timestamp: Long = 0
        private set
    var countPics: Int = 0
    var dead: Boolean = false
        private set
    var isBlocked: Boolean = false
    var inContact: Boolean = false

    // others
    var points: Long = 0
        private set
    var title: String? = null
        private set
    var canMail: Boolean = false
        private set
    var isFaked: Boolean = false
    var inBasket: Boolean = false
    var hashtags: RealmList<Hashtag> = RealmList()
        private set
    var pictures: RealmList<UserPicture> = RealmList()
        private set
    var instagram: UserInstagram? = null
        private set
    var crossInfos: UserCrossInfos? = null
        private set

    /**
     * The basic fields always come from basicJson; summary only supplies the extra fields, so a
     * refreshed basic record keeps what setOthers filled in before.
     */
    constructor(basicJson: User.UserBasic, summary: UserSummary?) : this() {
        userId = basicJson.id
        pseudo = basicJson.pseudo
        pseudoNormalized = Utils.getStringWithoutAccent(basicJson.pseudo.toString())
        online = basicJson.online
        sex = basicJson.sex
        age = basicJson.age
        city = basicJson.city
        cover = basicJson.cover
        timestamp = basicJson.timestamp
        countPics = basicJson.countPics
        dead = basicJson.dead
        isBlocked = basicJson.isBlocked
        inContact = basicJson.inContact

        // With a null summary the extra fields keep their defaults: zero, false, null and empty
        // lists.
        summary?.let {
            points = it.points
            title = it.title
            canMail = it.canMail
            isFaked = it.isFaked
            inBasket = it.inBasket
            // The lists are cleared and refilled, so this object keeps its own RealmList instances
            // while the elements come from summary; instagram and crossInfos are assigned
            // directly.
            pictures.clear()
            pictures.addAll(it.pictures)
            hashtags.clear()
            hashtags.addAll(it.hashtags)
            instagram = it.instagram
            crossInfos = it.crossInfos
        }
    }

    // Reads the known extra fields; consumed entries except "title" are removed from the map
    fun setOthers(map: MutableMap<String, Any>?) {
        // A null map throws here. Removing through the iterator is what lets entries be dropped
        // inside the loop without a ConcurrentModificationException.
        val iterator = map!!.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()

            // The value is written back to JSON text so Gson can parse it into each field's own
            // type, whatever type the map held.
            val valueJson = Gson().toJson(value)
            // Keys not listed here are left in the map for the caller.
            when (key) {
                "points" -> {
                    points = Gson().fromJson(valueJson, Long::class.java)
                    iterator.remove()
                }
                "title" -> {
                    title = Gson().fromJson(valueJson, String::class.java)
                }
                "in_basket" -> {
                    inBasket = Gson().fromJson(valueJson, Boolean::class.java)
                    iterator.remove()
                }
                "can_mail" -> {
                    canMail = Gson().fromJson(valueJson, Boolean::class.java)
                    iterator.remove()
                }
                "is_faked" -> {
                    isFaked = Gson().fromJson(valueJson, Boolean::class.java)
                    iterator.remove()
                }
                "instagram" -> {
                    instagram = Gson().fromJson(valueJson, UserInstagram::class.java)
                    // Gson can return null, for example for a JSON null, and instagram then stays
                    // null.
                    if (instagram != null) {
                        instagram!!.setUserId(userId)
                        // After this check, any instagram set by this method is connected.
                        if (!instagram!!.connected) {
                            instagram = null
                        }
                    }
                    iterator.remove()
                }
                "cross_infos" -> {
                    crossInfos = Gson().fromJson(valueJson, UserCrossInfos::class.java)
                    if (crossInfos != null) {
                        // The instagram data cleared below is only a value read earlier in this
                        // loop or copied by the constructor; an "instagram" entry reached later is
                        // still kept.
                        crossInfos!!.setUserId(userId)
                        // without cross infos the instagram data is dropped
                        if (crossInfos!!.getCount() <= 0) {
                            instagram = null
                        }
                    }
                    iterator.remove()
                }
            }
        }
    }
}
