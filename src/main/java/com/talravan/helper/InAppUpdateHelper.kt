/*
 * Keeps one lazily built AppUpdateManager and a StateFlow of the banner. checkAppUpdate reads the
 * update info and either sets the banner or launches the immediate flow; onBannerClick starts a
 * flexible download or installs the downloaded update; installListener turns the flexible
 * download's progress into banner states. The update flows report back through launchers the
 * activity owns, and when a launcher is null nothing is started.
 */
package com.talravan.helper

import androidx.annotation.StringRes
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.talravan.R
import com.talravan.ui.base.TalravanActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Updates of the app through the Play Store's in-app update service. The profile screen shows the
 * banner: a flexible update to take, its download, then the restart that installs it. A forced
 * upgrade asked by the server starts the immediate update flow at once.
 */
object InAppUpdateHelper {

    /**
     * What the proposal banner offers: take the update, or restart once it is downloaded.
     */
    enum class InAppState(@StringRes val btnStringId: Int, @StringRes val explainStringId: Int) {
        UPDATE(R.string.inappUpdate_popup_update_btn, R.string.inappUpdate_popup_update_explain),
        RESTART(R.string.inappUpdate_popup_restart_btn, R.string.inappUpdate_popup_restart_explain),
    }

    sealed interface Banner {
        data class Proposal(val state: InAppState) : Banner

        /**
         * progress goes from 0 to 1.
         */
        data class Downloading(val progress: Float) : Banner
    }

    /**
     * Written from the Play task callbacks and the install listener; every write replaces the
     * whole banner value.
     */
    private val _banner = MutableStateFlow<Banner?>(null)

    /**
     * Null while there is nothing to show.
     */
    val banner: StateFlow<Banner?> = _banner.asStateFlow()

    /**
     * The store's update service, built from the first activity that asks.
     */
    lateinit var appUpdateManager: AppUpdateManager

    private fun manager(activity: TalravanActivity): AppUpdateManager {
        // Built from the application context rather than the activity and reused by every later
        // call, whichever activity makes it.
        if (!::appUpdateManager.isInitialized) appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
        return appUpdateManager
    }

    /**
     * The flexible download reports its progress on the banner, and proposes the restart once done.
     */
    private val installListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.PENDING, InstallStatus.DOWNLOADING -> {
                val total = state.totalBytesToDownload()
                // A total of zero or less shows 0 instead of dividing by zero; e.g. 3 MB of 12 MB
                // downloaded gives 0.25.
                _banner.value = Banner.Downloading(if (total > 0) state.bytesDownloaded().toFloat() / total else 0f)
            }
            // From here a banner click calls completeUpdate.
            InstallStatus.DOWNLOADED -> _banner.value = Banner.Proposal(InAppState.RESTART)
            // A failed or canceled download clears the banner; other statuses, such as INSTALLING,
            // leave it unchanged.
            InstallStatus.FAILED, InstallStatus.CANCELED -> _banner.value = null
            else -> {}
        }
    }

    /**
     * fromProfile: asked by the profile screen, which shows the banner; immediate: the server
     * requires the update, so the immediate flow starts without waiting for the user.
     */
    fun checkAppUpdate(activity: TalravanActivity, fromProfile: Boolean = false, immediate: Boolean = false) {
        // The lookup is asynchronous and only success is handled, so a failed lookup changes
        // nothing.
        manager(activity).appUpdateInfo.addOnSuccessListener { info ->
            val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            // Order matters: an already downloaded update takes precedence over a forced upgrade,
            // and a forced upgrade not allowed as IMMEDIATE reaches the banner branch only when
            // fromProfile is set.
            when {
                // Outside the profile screen, a downloaded update leaves the banner as it was.
                info.installStatus() == InstallStatus.DOWNLOADED -> if (fromProfile) _banner.value = Banner.Proposal(InAppState.RESTART)
                immediate && available && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                    startUpdate(activity, info, AppUpdateType.IMMEDIATE)
                // The profile check also clears a stale banner when no flexible update is
                // available.
                fromProfile -> _banner.value =
                    if (available && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) Banner.Proposal(InAppState.UPDATE) else null
            }
        }
    }

    /**
     * UPDATE starts the flexible flow (a refusal proposes it again, see TalravanActivity);
     * RESTART installs the downloaded update.
     */
    fun onBannerClick(activity: TalravanActivity) {
        // A click while Downloading or with no banner does nothing.
        when ((_banner.value as? Banner.Proposal)?.state) {
            InAppState.UPDATE -> {
                // Cleared before the asynchronous lookup, so a second tap while it runs finds no
                // proposal and does nothing.
                _banner.value = null
                manager(activity).appUpdateInfo.addOnSuccessListener { info ->
                    manager(activity).registerListener(installListener)
                    startUpdate(activity, info, AppUpdateType.FLEXIBLE)
                }
            }
            InAppState.RESTART -> manager(activity).completeUpdate()
            null -> {}
        }
    }

    private fun startUpdate(activity: TalravanActivity, info: AppUpdateInfo, type: Int) {
        val launcher = if (type == AppUpdateType.IMMEDIATE) activity.appUpdateImmediateRequestLauncher else activity.appUpdateFlexibleRequestLauncher
        // When the activity holds no launcher for this type, no flow starts and no error is
        // reported.
        launcher?.let { manager(activity).startUpdateFlowForResult(info, it, AppUpdateOptions.defaultOptions(type)) }
    }
}
