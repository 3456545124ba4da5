/*
 * Reads the stored account on the IO dispatcher and emits a single success result holding the
 * reminder the account needs, or null when none applies.
 */
package com.zenneto.data.reminder

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.boost.Boost

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReminderRepository {

    suspend fun getReminder(action: ResultState.Action): Flow<Result<Reminder>> = flow {
        val account = AccountDao.get()
        // Boost is checked first, so an account needing both gets only the boost reminder; a null
        // account never gets the profile completion reminder.
        val reminder = when {
            Boost.needBoostReminder(account) -> Reminder(Reminder.ReminderType.BOOST)
            account?.needProfileCompletionReminder() == true -> Reminder(Reminder.ReminderType.PROFILE_COMPLETION)
            else -> null
        }
        val result = Result.success(reminder, action = action)

        emit(result)
    }.flowOn(Dispatchers.IO)
}
