/*
 * Runs a background refresh of application data through ApplicationSyncRepository, which Hilt
 * injects while WorkManager supplies the context and parameters by assisted injection. doWork
 * reads the optional flag and may start the sync.
 */
package com.talravan.network.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talravan.data.config.ApplicationSyncRepository
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class ApplicationRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val applicationSyncRepository: ApplicationSyncRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing key reads as false, and the same flag also goes on to getApplication.
        val forceRefresh = inputData.getBoolean("forceRefresh", false)
        val hasAccessToken = PreferencesCredentialsHelper.accessToken != null
        // Sync only when forced or when the user is logged in; the emitted results are ignored
        if (forceRefresh || hasAccessToken) applicationSyncRepository.getApplication(forceRefresh = forceRefresh).collect {}
        // Reports success whether or not a sync ran.
        return Result.success()
    }

    companion object
}
