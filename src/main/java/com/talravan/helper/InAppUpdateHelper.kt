package com.talravan.helper

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.talravan.R
import com.talravan.ui.base.TalravanActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Updates of the app. The profile screen shows the banner (an update to take, or the download of
 * one); a forced upgrade asked by the server opens the store page of the app at once.
 *
 * No in-app update service is bundled with this build, so no update is ever known to be
 * available: the banner stays hidden unless an update state is set.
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

    private val _banner = MutableStateFlow<Banner?>(null)

    /**
     * Null while there is nothing to show.
     */
    val banner: StateFlow<Banner?> = _banner.asStateFlow()

    /**
     * fromProfile: asked by the profile screen, which shows the banner; immediate: the server
     * requires the update, so the store page opens without waiting for the user.
     */
    fun checkAppUpdate(activity: TalravanActivity, fromProfile: Boolean = false, immediate: Boolean = false) {
        if (immediate) {
            openStore(activity)
            return
        }
        // Without an update service there is no available update to propose.
        if (fromProfile) _banner.value = null
    }

    /**
     * Taking the update or restarting after its download both go through the store page.
     */
    fun onBannerClick(activity: TalravanActivity) {
        if (_banner.value is Banner.Proposal) {
            _banner.value = null
            openStore(activity)
        }
    }

    private fun openStore(activity: TalravanActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
    }
}
