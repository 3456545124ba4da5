/*
 * Builds User objects by merging a freshly parsed or id-only user with the copy already stored in
 * the default Realm, and offers helpers over its summary. Each factory opens a Realm, calls
 * fromRealm to fill the missing summary, profile and more from the stored row, applies any parsed
 * data, and closes the Realm before returning. The setters form a chain: faking blocks the user,
 * blocking clears the basket, and a basket change sets contact status.
 */
package com.zenneto.data.realmAum.user

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.Hashtag
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.helper.LogHelper
import com.zenneto.util.realm.RealmUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class User : RealmObject() {

    var me: Boolean = false
    @PrimaryKey
    var id: Long = 0
    var summary: UserSummary? = null
    var profile: UserProfile? = null
    var more: UserMore? = null

    /**
     * Realm ignores these two fields, so Gson fills them only in fromJson; users loaded from Realm
     * or built by a constructor keep them null.
     */
    @Ignore
    private var attributes: Attributes? = null
    @Ignore
    private var relationships: RelationShips? = null

    fun getCover(): String {
        // Needs a non-null summary; a summary with no cover gives an empty string.
        return if (summary!!.cover != null) summary?.cover.toString() else ""
    }

    fun hasPicture(): Boolean {
        val size = summary?.pictures?.size ?: 0
        return size > 0
    }

    fun getPictures(): ArrayList<String> {
        val list = ArrayList<String>()
        // The cover always comes first, and pictures whose url equals the cover are skipped so it
        // is not listed twice. For example, cover a with pictures a and b gives a/full, b/full.
        list.add("${summary?.cover}/full")
        summary?.pictures?.let {
            for (p in it) {
                if (p.url != summary?.cover) {
                    list.add("${p.url}/full")
                }
            }
        }
        if (list.size == 0) list.add("")
        return list
    }

    fun setInContact(inContact: Boolean) {
        summary?.inContact = inContact
    }

    fun setInbasket(inBasket: Boolean) {
        summary?.run {
            // While the user is blocked, the basket and contact flags stay as they are.
            if (!isBlocked) {
                summary?.inBasket = inBasket
                setInContact(inBasket)
            }
        }
    }

    fun setIsBlocked(isBlocked: Boolean) {
        // The basket is cleared before the blocked flag is set, because once isBlocked is true
        // setInbasket does nothing. Unblocking leaves the basket unchanged.
        if (isBlocked) this.setInbasket(!isBlocked)
        summary?.isBlocked = isBlocked
    }

    fun setIsFaked(isFaked: Boolean) {
        summary?.faked = isFaked
        // Faking a user also blocks it, and unfaking unblocks it.
        this.setIsBlocked(isFaked)
    }

    /**
     * Gson target for the basic attributes; SerializedName maps the snake_case JSON keys.
     */
    inner class UserBasic {
        val id: Long = 0
        val timestamp: Long = 0
        val pseudo: String? = null
        val cover: String? = null
        val city: String? = null
        val age: Int = 0
        val online: Boolean = false
        val dead: Boolean = false
        @SerializedName("is_blocked")
        val isBlocked: Boolean = false
        @SerializedName("in_contact")
        val inContact: Boolean = false
        @SerializedName("count_pics")
        val countPics: Int = 0
        val sex: Int = 0
    }

    private inner class Attributes {
        val basic: UserBasic? = null
        val others: Map<String, Any?>? = null
    }

    private inner class RelationShips {
        val pictures: ApiReturn? = null
        val hashtags: ApiReturn? = null
    }

    companion object {

        /**
         * Returns the stored summary, profile and more when a row with this id exists; otherwise
         * returns a bare user that has only its id set.
         */
        fun fromId(id: Long): User {
            val realm = Realm.getDefaultInstance()
            val user = User()
            user.id = id
            val user2 = fromRealm(realm, user, false)
            realm.close()
            return user2
        }

        fun fromBasic(basic: UserBasic?): User {
            val realm = Realm.getDefaultInstance()
            val user = User()
            // basic must be non-null. The new summary is built from basic and whatever summary
            // fromRealm found.
            user.id = basic!!.id
            val user2: User = fromRealm(realm, user, false)
            user2.summary = UserSummary(basic, user2.summary)
            realm.close()
            return user2
        }

        fun fromJson(json: String, isMe: Boolean): User? {
            val realm = Realm.getDefaultInstance()
            try {
                val parsedUser = Gson().fromJson(json, User::class.java)
                val user = fromRealm(realm, parsedUser, isMe)
                // isMe overrides the stored me flag. fromRealm only keeps the stored flag when
                // isMe is false.
                user.me = isMe
                user.attributes?.let { att ->
                    att.basic?.let { b ->
                        user.summary = UserSummary(b, user.summary)
                    }
                    // The others map feeds both the summary and a new UserProfile, which replaces
                    // any stored profile.
                    att.others?.let { o ->
                        user.summary?.others = o
                        user.profile = UserProfile(user.id, o)
                    }
                }

                // The list is rebuilt only when the JSON carries hashtag data, and only from
                // Hashtag rows already in Realm. Ids with no stored row are dropped.
                val hashtagsData = user.relationships?.hashtags?.data
                if (hashtagsData != null) {
                    user.summary?.hashtags?.clear()
                    for (data in hashtagsData) {
                        realm.where(Hashtag::class.java).equalTo("id", data.id)
                                .findFirst()?.let {
                                    user.summary?.hashtags?.add(RealmUtils.copyFromRealmNullable(realm, it))
                                }
                    }
                }

                user.relationships?.pictures?.data?.let { pics ->
                    user.summary?.pictures?.clear()
                    for (data in pics) {
                        realm.where(UserPicture::class.java).equalTo("id", data.id)
                                .findFirst()?.let {
                                    user.summary?.pictures?.add(RealmUtils.copyFromRealmNullable(realm, it))
                                }
                    }
                }
                // Closing here is possible because fromRealm attaches unmanaged copyFromRealm
                // objects rather than live Realm objects.
                realm.close()
                return user
            } catch (e: Exception) {
                // Any parse or Realm failure is logged, and the method returns null after the
                // Realm is closed.
                LogHelper.e(e.toString())
            }
            realm.close()
            return null
        }

        /**
         * Fills only fields that are still null, so parsed values take priority over stored ones.
         * For example, a parsed user with a summary but no profile keeps its own summary and takes
         * the stored profile. When no row matches the id, the user is returned unchanged.
         */
        private fun fromRealm(realm: Realm, user: User, isMe: Boolean): User {
            realm.where(User::class.java).equalTo("id", user.id).findFirst()?.let {
                if (!isMe) user.me = it.me
                if (user.summary == null && it.summary != null) user.summary = realm.copyFromRealm(it.summary!!)
                if (user.profile == null && it.profile != null) user.profile = realm.copyFromRealm(it.profile!!)
                if (user.more == null && it.more != null) user.more = realm.copyFromRealm(it.more!!)
            }
            return user
        }
    }
}
