/*
 * Realm record of notification counters and an optional member, filled in two steps. Gson first
 * deserializes the raw counters and member into fields that Realm ignores, then setNotif copies
 * them into the stored fields. The news count is not read directly but computed by
 * News.howManyNotif from the per-user news map and the given id. Type and message have getters
 * only.
 */
package com.zenneto.data.realmAum.util

import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.user.User
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class UtilNotification : RealmObject() {

    private var id : Long = 0
    private var mails : Int = 0
    private var news : Int = 0
    private var baskets : Int = 0
    private var charms : Int = 0
    private var visits : Int = 0
    private var ninja : Int = 0
    private var type : String? = null
    private var message : String? = null
    private var user : User? = null

    // Raw JSON payload, copied into the stored fields by setNotif
    @Ignore
    private val counters : Counters? = null
    @Ignore
    private val member : ApiObject? = null

    private inner class Counters {
        val mails : Int = 0
        val baskets : Int = 0
        val charms : Int = 0
        val visits : Int = 0
        val ninja : Int = 0
        @SerializedName("user_news")
        val userNews : Map<String, Int>? = null
    }

    fun getMails() = mails
    fun getNews() = news
    fun getBaskets() = baskets
    fun getCharms() = charms
    fun getVisits() = visits
    fun getNinja() = ninja
    fun getType() = type
    fun getMessage() = message
    fun getUser() = user

    /**
     * Call only after deserialization has filled counters, since the !! throws
     * NullPointerException when it is null. If no member was parsed, user keeps its previous
     * value.
     */
    fun setNotif(me: Int){
        mails = counters!!.mails
        news = News.howManyNotif(me, counters.userNews)
        baskets = counters.baskets
        charms = counters.charms
        visits = counters.visits
        ninja = counters.ninja
        member?.let {
            user = ParserUser.parseUser(it)
        }
    }

}
