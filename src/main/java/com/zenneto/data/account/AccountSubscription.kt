/*
 * Holds a user's subscription state as a Realm object filled from JSON via the Gson names, and
 * turns it into display text and allowance checks. Charm stock is kept as a string: a value that
 * toIntNullable turns into null means unlimited, and a number is a count that useCharm and
 * addCharms rewrite in place. Boost stock is an Int where -1 means unlimited. The string getters
 * read Android resources through AumApp, and boost display also depends on ApplicationDao's module
 * flag.
 */
package com.zenneto.data.account

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.extension.StringExtension.toIntNullable
import com.zenneto.helper.TimestampHelper
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class AccountSubscription : RealmObject {
    @PrimaryKey
    var id: Long = 0
    @SerializedName("has_sub")
    var hasSub = false
    var code: String? = null
    var name: String? = null
    var charms: Int? = null
    var period: String? = null
    @SerializedName("flashes_extra")
    var charmsExtra: Int? = null
    @SerializedName("flashes_stock")
    var charmsStock: String? = null
    @SerializedName("boosts_stock")
    var boostsStock: Int? = null
    var until: Long = 0

    /**
     * Yields 0 for an unknown or null period, which isSubCharmsByPeriodVisible uses to hide the
     * charms-per-period text.
     */
    val subPeriod: Int
        get() = when (period) {
            "daily" -> R.plurals.day
            "weekly" -> R.plurals.week
            "monthly" -> R.plurals.month
            else -> 0
        }

    val isCharmsUnlimited: Boolean
        get() = charmsStock.toIntNullable() == null

    fun charmsStockCount(): Int? {
        val count = charmsStock.toIntNullable()
        // Elvis binds tighter than >=, so this is (count ?: 0) >= 0: "5" gives 5, "-3" gives 0,
        // and unlimited stays null.
        return if (count ?: 0 >= 0) count else 0
    }

    fun canCharm(): Boolean {
        val count = charmsStock.toIntNullable()
        return count == null || count > 0
    }

    fun useCharm() {
        if (!isCharmsUnlimited) {
            // Writes the number back as text, so "3" becomes "2"; unlimited stock is left as is.
            charmsStock = (charmsStock.toIntNullable()?.minus(1)).toString()
        }
    }

    fun addCharms(count: Int) {
        if (!isCharmsUnlimited && count > 0) {
            // Only numeric stock is changed, so "2" plus 3 gives "5".
            charmsStock = (charmsStock.toIntNullable()?.plus(count)).toString()
        }
    }

    fun addBoosts(count: Int) {
        if (count > 0) {
            // A null stock stays null, and -1 (unlimited) would be shifted off -1.
            boostsStock = boostsStock?.plus(count)
        }
    }

    fun needBoostReminder(): Boolean {
        return hasSub && boostsStock == 0
    }

    fun canUseBoost(): Boolean {
        return hasSub || canBoost()
    }

    // A boost stock of -1 stands for an unlimited stock
    fun canBoost(): Boolean {
        // A null stock counts as 0 here, so it cannot boost.
        return boostsStock ?: 0 > 0 || boostsStock == -1
    }

    fun hasEnoughBoost(count: Int): Boolean {
        // With a null stock only a count of 0 or less passes.
        return boostsStock ?: 0 >= count || boostsStock == -1
    }

    val isSubNameVisible: Boolean
        get() = hasSub && name != null

    val subCharmsByPeriod: String
        get() {
            // The visibility check already ensures subPeriod is a real plural resource.
            return if (isSubCharmsByPeriodVisible && charms != null) {
                val title = AumApp.getString(
                    R.string.account_sub_charms_by_period,
                    charms,
                    AumApp.getQuantityString(R.plurals.charm, charms ?: 0),
                    AumApp.getQuantityString(subPeriod, charms ?: 0)
                )

                title ?: ""
            } else {
                ""
            }
        }

    val isSubCharmsByPeriodVisible: Boolean
        get() = hasSub && charms != null && subPeriod != 0

    val subExpiration: String?
        get() = if (until * 1000 > System.currentTimeMillis()) {
            TimestampHelper.getDate(until, R.string.timestamp_date_format)
        } else {
            null
        }

    val charmsStockString: String
        get() {
            return if (isCharmsUnlimited) {
                AumApp.getString(R.string.unlimited)
            } else {
                charmsStockCount().toString()
            }
        }

    val charmsExtraString: String
        get() = charmsExtra.toString()

    val isCharmsExtraStockVisible: Boolean
        get() = charmsExtra ?: 0 > 0

    val boostStockString: String?
        get() = if (!ApplicationDao.isModuleBoostEnable() || !canUseBoost())
            null
        else if (boostsStock == -1)
            AumApp.getString(R.string.unlimited)
        else
            boostsStock.toString()

    val isBoostStockVisible: Boolean
        get() = boostStockString != null

    override fun toString(): String {
        return "hasSub: $hasSub, until: $until, " +
                "charmsStock: $charmsStock, boostsStock: $boostsStock"
    }
}
