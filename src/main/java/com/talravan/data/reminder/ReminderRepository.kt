/*
 * Picks at most one reminder and emits it inside a success Result, with the work run on the IO
 * dispatcher. getReminder loads the in-app promos without forcing a refresh, then tries candidates
 * in priority order: a promo that is ending soon and has its banner shown, then a boost reminder,
 * then profile completion, then any promo whose banner is shown. needBoostReminder combines the
 * account subscription, the stored boost entity and a delay preference. It also reads the static
 * flag on Reminder that ReminderVisibilityCollector sets when the random value is 0.
 */
package com.talravan.data.reminder

import javax.inject.Inject

import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.boost.BoostRepository
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.shop.inapp.promo.InappPromoEntity
import com.talravan.data.shop.inapp.promo.InappPromoRepository
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.shop.InappPromoHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList

class ReminderRepository @Inject constructor(
    private val boostRepository: BoostRepository,
    private val inappPromoRepository: InappPromoRepository
) {
    fun getReminder(): Flow<Result> = flow {
        val action = ResultState.Action.GET_REMINDER
        val accountDB =  AccountCache.get()

        val inappPromoList = getInappPromos()
        val showBanner = InappPromoHelper.shouldShowBanner(inappPromoList)
        val showPromoReminder = showBanner && InappPromoHelper.isPromoEndingSoon(inappPromoList)
        // The order matters because a promo ending soon outranks the boost and profile reminders,
        // while a promo that only has its banner shown comes last. When nothing matches, the
        // emitted Result carries null.
        val reminder = when {
            showPromoReminder ->  getPromoReminder(inappPromoList)
            needBoostReminder(accountDB) -> Reminder(Reminder.ReminderType.BOOST)
            accountDB?.needProfileCompletionReminder() == true -> Reminder(Reminder.ReminderType.PROFILE_COMPLETION)
            showBanner -> getPromoReminder(inappPromoList)
            else -> null
        }

        emit(Result.success(reminder, action = action))
    }.flowOn(Dispatchers.IO)

    suspend fun getInappPromos() : List<InappPromoEntity> {
        val inappPromoListFlow = inappPromoRepository.getInappPromos(
            forceRefresh = false,
            action = ResultState.Action.GET_INAPP_PROMO
        )

        // Collects every emission of the promo flow, drops those with null data and keeps the last
        // one, so the final list wins. An empty flow, or one where all data is null, gives an
        // empty list.
        return inappPromoListFlow.toList().mapNotNull { inappPromoResource ->
            @Suppress("UNCHECKED_CAST")
            inappPromoResource.data as List<InappPromoEntity>?
        }.lastOrNull() ?: listOf()
    }

    fun getPromoReminder(inappPromoList: List<InappPromoEntity>) : Reminder {
        // The expireAt of the next-expiring promo is passed on, or null when the helper finds no
        // promo.
        val promoCloseToExpiration = InappPromoHelper.getNextExpirePromo(inappPromoList)
        return Reminder(Reminder.ReminderType.PROMO, promoCloseToExpiration?.expireAt )
    }

    suspend fun needBoostReminder(accountDB: AccountEntity?): Boolean {
        // Returns false before any boost lookup unless both the visibility flag and the boost
        // module are on.
        if (!Reminder.isBoostReminderVisible() || !ApplicationCache.isModuleBoostEnabled) return false

        // boostEntity may be null
        val boostEntity = boostRepository.get()

        // Boost reminder when the subscription asks for it and the boost can be activated
        if (accountDB?.subscription?.needBoostReminder() == true &&
            boostEntity != null && !boostEntity.isInActivity && !boostEntity.isNonActivablePeriod
        ) return true

        // Boost reminder once the boost expiration plus the allowed delay is passed
        if (accountDB?.subscription?.canUseBoost() == true) {
            // default delay: 4 days in milliseconds
            val boostExpireDiscountAllowed = SharedPreferencesHelper.get().getInt(
                Constants.Preference.DEV_SETTINGS_REMINDER_BOOST.key,
                345600000
            )
            val currentDate = System.currentTimeMillis()
            // With no boost or no expireAt, the limit is 0, so any current time passes it and the
            // reminder shows. For example, expireAt 1,000,000 plus the default 345,600,000 gives a
            // limit of 346,600,000 ms.
            val expirationLimitDate = boostEntity?.expireAt?.plus(boostExpireDiscountAllowed) ?: 0L

            return currentDate > expirationLimitDate
        }

        // This is reached when the account is null or its subscription can use no boost.
        return false
    }
}
