/*
 * A Realm-stored summary of a user profile, keyed by user id, is built from a server basic-user
 * record while carrying points, the faked flag, pictures and hashtags over from a previously
 * stored copy. Extra fields arrive afterwards through a loose key-value map in setOthers. Getters
 * turn presence, age, distance and last-connection time into display strings and visibility flags.
 * The server timestamp is read as seconds, while createdDateSummary holds local milliseconds.
 */
package com.zenneto.data.user.user

import android.view.View
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.data.user.hashtag.Hashtag
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.extension.StringExtension.getStringWithoutAccent
import com.zenneto.helper.TimestampHelper
import com.google.gson.Gson
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.joda.time.Period
import org.joda.time.PeriodType

open class UserSummary : RealmObject {

    /**
     * As the primary key, userId allows only one stored summary per user.
     */
    @PrimaryKey
    var userId          : Long          = 0

    var createdDateSummary      : Long  = 0
    var createdDateHashtags     : Long  = 0
    var createdDatePictures     : Long  = 0

    var pseudo          : String?       = null
    var pseudoNormalized: String?       = null

    var online          : Boolean       = false

    var sex             : Int           = 0
    var age             : Int           = 0

    var city            : String?       = null
    var coverUrlSmall   : String?       = null
    var coverUrlLarge   : String?       = null
    /**
     * In seconds, since isLastConnexionNeeded multiplies it by 1000; a value of 0 or less makes
     * getLastConnexion return the dead text.
     */
    var timestamp       : Long          = 0

    var distance        : Int?          = null

    var dead            : Boolean       = false
    var isBlocked       : Boolean       = false
    var inContact       : Boolean       = false

    var points          : Long          = 0
    var isFaked         : Boolean       = false

    var hashtags        : RealmList<Hashtag>        = realmListOf()
    var pictures        : RealmList<UserPicture>    = realmListOf()

    val onlineVisibility get() = if( online ) View.VISIBLE else View.GONE
    /**
     * The plural form follows age, so age 30 gives ", " plus the plural string formatted with 30.
     */
    val ageWithComma     get() = ", " + AumApp.getQuantityString(R.plurals.age, age, age)

    val isHashtagsVisible get() = ApplicationDao.isModuleHashtagsEnable() && !hashtags.isNullOrEmpty()

    // Empty constructor
    constructor() : super()

    // Points, faked flag, pictures and hashtags are kept from basicRealm
    constructor( basicJson: User.UserBasic, basicRealm: UserSummary? ) : this() {
        this.userId = basicJson.id
        this.pseudo = basicJson.pseudo
        this.pseudoNormalized = basicJson.pseudo.toString().getStringWithoutAccent()
        this.online = basicJson.online
        this.sex = basicJson.sex
        this.age = basicJson.age
        this.city = basicJson.city
        this.coverUrlSmall = basicJson.coverUrlSmall
        this.coverUrlLarge = basicJson.coverUrlLarge
        this.timestamp = basicJson.timestamp
        this.distance = basicJson.distance
        // A sex of 0 picks the male default pseudo; any other value picks the female one.
        if (pseudo.isNullOrEmpty()) pseudo = AumApp.getString(if ( this.sex == 0 ) R.string.pseudo_default_man else R.string.pseudo_default_woman)
        this.dead = basicJson.dead
        this.isBlocked = basicJson.isBlocked
        this.inContact = basicJson.inContact

        // These fields are not read from basicJson, so they come from the stored copy; with a null
        // basicRealm they keep 0, false and empty lists.
        basicRealm?.also {
            this.points = it.points
            this.isFaked = it.isFaked
            this.pictures.clear()
            this.pictures.addAll(it.pictures)
            this.hashtags.clear()
            this.hashtags.addAll(it.hashtags)
        }
        this.createdDateSummary = System.currentTimeMillis()
    }

    fun setOthers(others: Map<String, Any?>? ) {
        others?.forEach {
            // Each value is re-serialized and parsed into the target type, so a loosely decoded
            // number such as 12.0 becomes the Long 12; keys other than the two below are ignored.
            val jsonValue = Gson().toJson(it.value)
            when (it.key) {
                "points"   -> points   = Gson().fromJson(jsonValue, Long::class.java)
                "is_faked" -> isFaked  = Gson().fromJson(jsonValue, Boolean::class.java)
            }
        }
    }

    /**
     * True only for an offline, alive, unblocked user with a known timestamp who was seen
     * recently.
     */
    fun needLastConnexion(): Boolean =
        !(online || dead || isBlocked) && timestamp > 0 && isLastConnexionNeeded()

    fun isLastConnexionNeeded(): Boolean {
        val period = Period(timestamp * 1000L, System.currentTimeMillis(), PeriodType.yearMonthDayTime())
        // Example: 3 days ago gives true; 10 days ago gives false; 1 month 2 days gives false
        // because of the month check.
        return period.days <= 8 && period.years == 0 && period.months == 0
    }

    fun getLastConnexion(): String {
        return if ( !dead && timestamp > 0 ) {
            // The online text takes precedence over the "ago" text.
            if (online) AumApp.getString(R.string.last_connexion_online)
            else AumApp.getString(R.string.profile_last_cnx, AumApp.getString(R.string.timestamp_ago, TimestampHelper.getAgo(timestamp)))
        }
        else AumApp.getString(R.string.last_connexion_dead)
    }

    fun getDistanceString(): String? {
        // A null distance yields null instead of a formatted string.
        return distance?.let { AumApp.getString(R.string.profile_distance_unit, it) }
    }
}
