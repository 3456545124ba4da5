/*
 * Builds a push notification from a received Bundle, validates it against the signed-in user and
 * notification preferences, and stores it in Realm. The Bundle constructor sets valid to true only
 * for CRM pushes, or for user pushes that pass every check; only the latter are written to Realm,
 * replacing any earlier entry of the same user and type. getPendingIntent then builds a launch
 * intent for Ac_Dispatch whose extras depend on typeNotif. Persisted fields have private setters,
 * so after construction they change only through Realm.
 */
package com.zenneto.data.realmAum

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.TaskStackBuilder

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.User
import com.zenneto.helper.preferences.PreferencesNotificationHelper
import com.zenneto.ui.activity.main.Ac_Dispatch
import com.zenneto.util.Utils
import com.zenneto.util.realm.RealmUtils
import com.google.gson.Gson

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore

import java.util.Date

open class Notification() : RealmObject() {

    /**
     * Stays -1 until the Bundle constructor assigns 1 for CRM pushes or a value built from the
     * current date.
     */
    var id : Int = -1
        private set

    var user : User? = null
        private set

    var labelNotif : String = ""
        private set

    /**
     * Falls back to "home" when the Bundle has no type or an empty one.
     */
    var typeNotif : String = "home"
        private set

    var crm: Boolean = false
        private set

    var mail : String? = ""
        private set

    var timestamp : Long = 0
        private set

    /**
     * Assigned only when the Bundle holds user_id; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    @Ignore
    lateinit var userId : String

    @Ignore
    var valid: Boolean = false
        private set

    constructor(intent: Bundle, context: Context) : this() {

        val realm = Realm.getDefaultInstance()
        try {

        crm = intent.getBoolean("crm")
        // CRM pushes share a fixed id, the others get one built from the current date
        id = if (crm) 1 else Integer.valueOf(Utils.getSdf(R.string.push_format, true).format(Date()))
        timestamp = System.currentTimeMillis()
        val prefs = context.getSharedPreferences("AUM_Preferences", Context.MODE_PRIVATE)

        labelNotif = intent.getString("label_notif") ?: ""
        typeNotif = intent.getString("type_notif") ?: "home"

        // An empty type_notif string also falls back to "home".
        if (typeNotif.isEmpty())
            typeNotif = "home"


        // CRM pushes are valid without any user or preference checks and are not stored.
        if (crm){
            valid = true
            return
        }

        if (typeNotif.equals("mail", ignoreCase = true)) {
            mail = intent.getString("mail")
        }

        val userJson = intent.getString("who")
        if (userJson != null) {
            val user = Gson().fromJson(userJson, User.UserBasic::class.java)
            this.user = User.fromBasic(user)
        }

        // A push without a parsable sender id returns with valid still false.
        if (user?.id == null)
            return

        // With no user_id in the Bundle, nothing after this is run, so valid stays false.
        val userId = intent.getString("user_id")
        if (userId != null) {
            this.userId = userId
            // The push must target the stored Pref_User_Id; for example "42" matches 42, while
            // "abc" or a different number returns early.
            val user_id = prefs.getLong("Pref_User_Id", -1)
            try {
                val userIdInt = Integer.parseInt(this.userId)
                if (userIdInt.toLong() != user_id)
                    return
            } catch (e: NumberFormatException) {
                return
            }

            // When no Account is stored, a null sex is passed to the visit preference check.
            val account = realm.where(Account::class.java).findFirst()

            if (!crm) {
                if (typeNotif == "visit" && !PreferencesNotificationHelper.isNotifVisitEnable(prefs, account?.sex))
                    return
                if (typeNotif == "flash" && !PreferencesNotificationHelper.isNotifCharmEnable(prefs))
                    return
                if (typeNotif == "basket" && !PreferencesNotificationHelper.isNotifBasketEnable(prefs))
                    return
                if (typeNotif == "mail" && !PreferencesNotificationHelper.isNotifMailEnable(prefs))
                    return
            }

            // Set before the transaction runs, so it is already true if the write throws.
            valid = true
            // Replace any stored notification of the same type from the same user
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(Notification::class.java)
                        .equalTo("user.id", user?.id)
                        .equalTo("typeNotif", typeNotif)
                        .findFirst()
                        ?.deleteFromRealm()

                RealmUtils.copyToRealmOrUpdate(transactionRealm, this@Notification)
            }

        }

        } finally {
            // The Realm opened above is closed on every path, including the early returns.
            realm.close()
        }
    }

    /**
     * True only when the sender has a summary with a cover.
     */
    fun hasLargeIcon(): Boolean {
        return user?.summary?.cover != null
    }

    override fun toString(): String {
        val userString = if (user != null) "\nuserId: " + user!!.id else ""

        return "\nNotification:" +
                "\nid: " + id +
                "\ncrm: " + crm +
                "\ntype_notif: " + typeNotif +
                "\nlabel_notif: " + labelNotif +
                userString
    }

    fun getPendingIntent(): PendingIntent? {
        val context = AumApp.context

        val stackBuilder = TaskStackBuilder.create(context)

        val notifIntentWithStack = Intent(context, Ac_Dispatch::class.java)
        notifIntentWithStack.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // Types not listed, such as "home", get no EXTRA_LINK; "mail" throws if user is null.
        when (typeNotif) {
            "basket" -> notifIntentWithStack.putExtra("EXTRA_LINK", "LINK_BASKETS")
            "flash" -> notifIntentWithStack.putExtra("EXTRA_LINK", "LINK_CHARMS")
            "mail" -> notifIntentWithStack.putExtra("EXTRA_LINK", "LINK_THREAD").putExtra("EXTRA_USER_ID", user!!.id)
            "visit" -> notifIntentWithStack.putExtra("EXTRA_LINK", "LINK_VISITS")
            "shop" -> notifIntentWithStack.putExtra("EXTRA_LINK", "LINK_SHOP")
        }

        stackBuilder.addNextIntent(notifIntentWithStack)

        // The request code is derived from the type, so each type keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT overwrites the extras of the same type with the latest.
        return stackBuilder.getPendingIntent(typeNotif.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
