/*
 * Holds a serializable snapshot of an account's subscription and derives stock checks and display
 * text from it. Charm stock arrives as a string: when toIntNullable yields null, charms count as
 * unlimited, while boost stock uses -1 for unlimited. The mutators return modified copies and
 * leave the instance unchanged. The display getters read App resources and ApplicationCache at
 * call time.
 */
package com.talravan.data.account

import androidx.annotation.Keep
import androidx.annotation.PluralsRes
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.extension.StringExtension.toIntNullable
import com.talravan.helper.LocalizedDateHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AccountSubscription (
    @SerialName("has_sub")
    val hasSub: Boolean = false,
    val code: String? = null,
    val name: String? = null,
    val until: Long = 0,
    val charms: Int? = null,
    val period: String? = null,
    @SerialName("flashes_stock")
    val charmsStock: String? = null,
    @SerialName("boosts_stock")
    val boostsStock: Int = 0,
    @SerialName("flashes_extra")
    val charmsExtra: Int? = null
) {

    /**
     * Maps period to a plurals resource, and 0 marks an unknown period, which
     * isSubCharmsByPeriodVisible tests.
     */
    val subPeriod: Int
        @PluralsRes
        get() = when (period) {
            "weekly" -> R.plurals.week
            "monthly" -> R.plurals.month
            "daily" -> R.plurals.day
            else -> 0
        }

    val isCharmsUnlimited: Boolean
        get() = charmsStock.toIntNullable() == null

    // Parsed stock, negative values reported as 0
    fun getCharmsStock(): Int? {
        val charmsStockInt = charmsStock.toIntNullable()
        // For example, "-3" gives 0, "5" gives 5, and an unlimited stock gives null.
        return if ((charmsStockInt ?: 0) < 0) 0 else charmsStockInt
    }

    fun canCharm(): Boolean {
        val charmsStockInt = charmsStock.toIntNullable()
        return charmsStockInt == null || charmsStockInt > 0
    }

    /**
     * There is no stock check here, so a stock of "0" becomes "-1", which getCharmsStock shows as
     * 0 and canCharm rejects.
     */
    fun useCharm() =
        if (isCharmsUnlimited) {
            this
        } else {
            val charmsStockInt = charmsStock.toIntNullable()
            val charmsStockDecremented = charmsStockInt?.minus(1)
            copy(charmsStock = "$charmsStockDecremented")
        }

    /**
     * For example, a stock of "2" plus 3 is stored as "5", and a count of 0 or less returns this
     * instance.
     */
    fun addCharms(count : Int) =
        if (isCharmsUnlimited || count <= 0) {
            // Charms are unlimited, or we try to add a non-positive number
            this
        } else {
            val charmsStockInt = charmsStock.toIntNullable()
            val charmsStockUpdated = charmsStockInt?.plus(count)
            copy(charmsStock = "$charmsStockUpdated")
        }

    fun addBoosts(count : Int): AccountSubscription {
        return if (count > 0) {
            copy(boostsStock = boostsStock + count)
        } else {
            this
        }
    }

    fun needBoostReminder() =
        hasSub && boostsStock == 0

    /**
     * A subscriber passes even with zero boosts left.
     */
    fun canUseBoost() = hasSub || canBoost()

    fun canBoost(): Boolean {
        // A stock of -1 means unlimited boosts.
        return boostsStock > 0 || boostsStock == -1
    }

    fun hasEnoughBoost(count: Int): Boolean {
        return boostsStock >= count || boostsStock == -1
    }

    fun isSubNameVisible() = hasSub && name != null

    val subCharmsByPeriod: String
        get() =
            if (isSubCharmsByPeriodVisible()) {
                // The same charms count picks the plural form for both the charm word and the
                // period word.
                charms?.let { charmsCount ->
                    App.getString(
                        R.string.account_sub_charms_by_period,
                        charmsCount,
                        App.getQuantityString(R.plurals.charm, charmsCount),
                        App.getQuantityString(subPeriod, charmsCount)
                    )
                } ?: ""
            } else {
                ""
            }

    fun isSubCharmsByPeriodVisible() =
        hasSub && charms != null && subPeriod != 0

    val subExpiration: String?
        get() =
            if (until * 1000 > System.currentTimeMillis()) {
                LocalizedDateHelper.getShortDate(until)
            } else {
                null
            }

    val charmsStockString: String
        get() =
            if (isCharmsUnlimited) {
                App.getString(R.string.unlimited)
            } else {
                "${getCharmsStock()}"
            }

    val charmsExtraString: String
        get() = "$charmsExtra"

    fun isCharmsExtraStockVisible(): Boolean {
        return (charmsExtra ?: 0) > 0
    }

    val boostStockString: String?
        get() {
            // Null is returned when the boost module is off or no boost can be used, and
            // isBoostStockVisible depends on that null.
            return if (ApplicationCache.isModuleBoostEnabled && canUseBoost()) {
                if (boostsStock == -1) {
                    App.getString(R.string.unlimited)
                } else {
                    "$boostsStock"
                }
            } else {
                null
            }
        }

    fun isBoostStockVisible(): Boolean {
        return boostStockString != null
    }

    /**
     * Prints only the subscription and stock fields, leaving out code, name, period and charm
     * counts.
     */
    override fun toString(): String {
        return "hasSub: $hasSub, until: $until, charmsStock: $charmsStock, boostsStock: $boostsStock"
    }
}
