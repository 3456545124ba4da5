/*
 * Starts a session whenever the app process comes to the foreground and ends it when all of the
 * app's UI is hidden. When a session ends, it is logged with the cached account id. The companion
 * fetches the tracker from the singleton graph through the entry point. It then registers the
 * tracker both as a process lifecycle observer and as component callbacks. Each action runs in its
 * own IO coroutine.
 */
package com.talravan.data.util.session

import javax.inject.Inject

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.talravan.data.account.AccountCache
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.tracking.bi.BiHelper

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionTracker @Inject constructor(
    private val sessionRepository: SessionRepository,
) : DefaultLifecycleObserver, ComponentCallbacks2 {

    /**
     * ProcessLifecycleOwner calls this once when the process moves to the foreground, not once per
     * activity. The broadcast is sent only after start() has returned.
     */
    override fun onStart(owner: LifecycleOwner) {
        CoroutineScope(Dispatchers.IO).launch {
            sessionRepository.start()
            BroadcastHelper.throwBroadcast("SESSION")
        }
    }

    override fun onTrimMemory(level: Int) {
        // Only the UI-hidden level ends a session, so the other trim levels leave it running.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            CoroutineScope(Dispatchers.IO).launch {
                val sessionEntity = sessionRepository.end()
                // When end() returns null, nothing is logged. The account id is null when no
                // account is cached.
                sessionEntity?.let {
                    BiHelper.logSession(AccountCache.get()?.id, it)
                }
            }
        }
    }

    fun restartSessionOnSignOut() {
        // End, log and start run in sequence in one coroutine, so the new session begins only
        // after the old one has been logged. Unlike onStart, the broadcast here carries the extra
        // SESSION_LOGGED = 0.
        CoroutineScope(Dispatchers.IO).launch {
            val sessionEntity = sessionRepository.end()
            sessionEntity?.let {
                BiHelper.logSession(AccountCache.get()?.id, it)
            }
            sessionRepository.start()
            BroadcastHelper.throwBroadcast(
                "SESSION",
                hashMapOf("SESSION_LOGGED" to 0)
            )
        }
    }

    /**
     * Both are required by ComponentCallbacks2 and do nothing here.
     */
    override fun onLowMemory() {}
    override fun onConfigurationChanged(newConfig: Configuration) {}

    companion object {
        /**
         * This is static code with no injection, so the instance is taken from the singleton
         * component through the entry point.
         */
        fun registerSessionTracker(application: Application) {
            val sessionTracker = EntryPointAccessors.fromApplication(
                application,
                SessionTrackerEntryPoint::class.java,
            ).sessionTracker()

            ProcessLifecycleOwner.get().lifecycle.addObserver(sessionTracker)
            application.registerComponentCallbacks(sessionTracker)
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SessionTrackerEntryPoint {
        fun sessionTracker(): SessionTracker
    }
}
