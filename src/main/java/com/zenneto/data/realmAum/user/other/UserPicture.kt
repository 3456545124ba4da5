/*
 * Realm-persisted picture record built from JSON: Gson fills the id and a nested attributes
 * object, then fromJson copies those attributes into the flat stored fields and records whether
 * the picture belongs to the current user. The loading flag is ignored by Realm and exists only in
 * memory. set copies id, cover, valid and url from another picture but leaves reported, me and
 * loading unchanged.
 */
package com.zenneto.data.realmAum.user.other

import com.adopteunmec.androidbr.R
import com.google.gson.Gson
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class UserPicture() : RealmObject() {

    var id : String? = null
        private set
    private var me : Boolean = false
    @Ignore
    var loading : Boolean = false
    var cover : Boolean = false
    private var valid : Boolean = false
    var url : String? = null
    var reported : Boolean = false

    // Raw JSON attributes, copied into the stored fields by fromJson
    @Ignore
    private var attributes : Attributes? = null

    /**
     * Creates an in-memory placeholder with loading set, while every stored field keeps its
     * default.
     */
    constructor(loading: Boolean) : this() {
        this.loading = loading
    }

    fun setMe(me: Boolean) {
        this.me = me
    }

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    private inner class Attributes {
        val cover : Boolean = false
        val valid : Boolean = false
        val url : String? = null
        val reported : Boolean = false
    }

    companion object {
        fun fromJson(json : String, me: Boolean): UserPicture {
            val userPicture = Gson().fromJson(json, UserPicture::class.java)
            userPicture.setMe(me)
            // If the JSON had no attributes block, cover, valid and reported end up false and url
            // null.
            userPicture.cover = userPicture.attributes?.cover ?: false
            userPicture.setValid(userPicture.attributes?.valid ?: false)
            userPicture.url = userPicture.attributes?.url
            userPicture.reported = userPicture.attributes?.reported ?: false
            return userPicture
        }

        /**
         * Maps report types 1 through 6 to their string resources; any other value, such as 0 or
         * 7, returns 0 to mean no resource.
         */
        fun getReportReasonStringId(reportType : Int): Int {
            return when (reportType) {
                1 -> R.string.picture_report_type_1
                2 -> R.string.picture_report_type_2
                3 -> R.string.picture_report_type_3
                4 -> R.string.picture_report_type_4
                5 -> R.string.picture_report_type_5
                6 -> R.string.picture_report_type_6
                else -> 0
            }
        }
    }

    fun set(picture: UserPicture){
        id = picture.id
        cover = picture.cover
        valid = picture.valid
        url = picture.url
    }

}
