/*
 * Applies the device's default locale to contexts and triggers a forced data refresh when
 * NetworkHelper.refreshAcceptLanguageHeader reports true. wrapContext runs that check first; on
 * true it records a pending change and enqueues ApplicationRefreshWorker with forceRefresh set. It
 * then returns a context whose configuration uses the default locale. consumePendingLanguageChange
 * reads and clears that record, so only the first caller after a change sees true.
 */
package com.talravan.helper

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.talravan.App
import com.talravan.network.NetworkHelper
import com.talravan.network.worker.ApplicationRefreshWorker
import java.util.Locale

/**
 *  LocaleHelper classe utilitaire utilisée pour manager
 * les changements de locale par l'utilisateur.
 *
 */
object LocaleHelper {

    /**
     * This flag is set only by wrapContext and cleared only by consumePendingLanguageChange. It
     * lives in memory, so it resets when the process restarts.
     */
    private var pendingLanguageChange: Boolean = false

    fun scheduleApplicationRefresh() {
        val refreshRequest = OneTimeWorkRequestBuilder<ApplicationRefreshWorker>()
            .setInputData(
                Data.Builder()
                    .put("forceRefresh", true)
                    .build()
            )
            .build()

        // Unique work with REPLACE means repeated locale changes keep only the latest queued
        // refresh instead of stacking several.
        WorkManager
            .getInstance(App.context)
            .enqueueUniqueWork(
                "refreshApplicationOnLocaleChange",
                ExistingWorkPolicy.REPLACE,
                refreshRequest
            )
    }

    /**
     * Update application resources based on Locale (default device one)
     *
     * @param context old context
     * @return context using the updated configuration
     */
    fun wrapContext(context: Context): Context {
        val language: Locale = Locale.getDefault()

        val shouldInvalidateApplicationData = NetworkHelper.refreshAcceptLanguageHeader()
        if (shouldInvalidateApplicationData) {
            pendingLanguageChange = true
            scheduleApplicationRefresh()
        }

        // The existing configuration is copied so that only the locale fields change. setLocales
        // sets a single-entry list holding just the default locale.
        val configuration: Configuration = Configuration(context.resources.configuration).apply {
            setLocale(language)
            setLocales(LocaleList(language))
        }

        return context.createConfigurationContext(configuration)
    }

    fun consumePendingLanguageChange(): Boolean {
        val hasPendingLanguageChange = pendingLanguageChange
        pendingLanguageChange = false
        return hasPendingLanguageChange
    }

}
