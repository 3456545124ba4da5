/*
 * Runs Realm work so that exceptions are logged to Crashlytics instead of propagating.
 * queryTransaction runs synchronously and yields null on failure, while asyncTransaction launches
 * on the IO dispatcher and returns at once.
 */
package com.zenneto.extension

import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RealmExtensionHelper {


    fun <T> queryTransaction(query: () -> T?): T? {
        try {
            return query()
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError("#realm $this", e)
            return null
        }

    }

    fun asyncTransaction(action: suspend () -> Unit?, performAfter: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                action()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError("#realm $this", e)
            }
            // Runs on Main after action ends, whether it succeeded or threw, because the catch
            // above swallows the exception.
            performAfter?.let {
                withContext(Dispatchers.Main) {
                    performAfter()
                }
            }
        }
    }

    fun logRealmMessage(message: String) {
    }
}
