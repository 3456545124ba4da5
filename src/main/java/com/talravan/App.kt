/*
 * Sets up process-wide services when the app starts. Hilt injects the worker factory and the
 * database cleaners and hydrator, and `onCreate` then registers the lifecycle observers and
 * activity callbacks and starts data-layer housekeeping. The companion object exposes the instance
 * as a static context for resource lookups, network checks and AV1 codec checks. Shared state is
 * kept in a few fields: `appInForeground` follows the process lifecycle, `currentActivity` is
 * refreshed on every activity resume, and `isTrackingInitialized` makes tracking start only once.
 * Coil asks `newImageLoader` for its loader, and WorkManager reads `workManagerConfiguration`.
 */
package com.talravan

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Resources
import android.media.MediaCodecList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.talravan.data.room.TalravanDatabaseCleaner
import com.talravan.data.room.CacheHydrator
import com.talravan.data.room.ConfigDatabaseCleaner
import com.talravan.data.util.session.SessionTracker
import com.talravan.helper.ThemeHelper
import com.talravan.helper.picture.coil.CoilPictureConfig
import com.talravan.helper.picture.coil.PictureLoadEventListener
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.network.Interceptors
import com.talravan.network.TLSSocketFactory
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

@HiltAndroidApp(Application::class)
class App : Hilt_App(), SingletonImageLoader.Factory, Configuration.Provider {
    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    @Inject
    lateinit var configDatabaseCleaner: ConfigDatabaseCleaner

    @Inject
    lateinit var talravanDatabaseCleaner: TalravanDatabaseCleaner

    @Inject
    lateinit var cacheHydrator: CacheHydrator

    /**
     * Built anew on each read and reads `hiltWorkerFactory`, so WorkManager must not ask for it
     * before Hilt injection in `super.onCreate()`.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.VERBOSE)
            .setWorkerFactory(hiltWorkerFactory)
            .build()

    /**
     * Updated by every `onActivityResumed` and never cleared explicitly; it only empties when the
     * activity is garbage collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Guards the one-time `TrackingHelper.initTracking()` call in the resume callback.
     */
    private var isTrackingInitialized = false

    companion object {
        /**
         * Toggled only by `AppLifecycleListener.onStart`/`onStop`, so it tracks the whole process.
         * `activityVisible` below is separate and changes only through `setActivityVisibility`.
         */
        var appInForeground = false
        var activityVisible: Boolean = false
        /**
         * Assigned as the first statement of `onCreate`; reading `context`, `resources` or any
         * helper here before that throws `UninitializedPropertyAccessException`.
         */
        lateinit var instance: App

        val context: Context get() = instance
        /**
         * Prefers the last resumed activity if it is still reachable, otherwise falls back to the
         * application context.
         */
        val activityContext: Context get() = instance.getCurrentActivity() ?: context
        val resources: Resources get() = context.resources
        fun hasNetwork(): Boolean = instance.isNetworkConnected()

        fun setActivityVisibility(isVisible: Boolean) {
            activityVisible = isVisible
        }

        fun getString(resourceId: Int, vararg formatArgs: Any?): String =
            context.getString(resourceId, *formatArgs)

        /**
         * A null `resourceId` short-circuits to null instead of doing a lookup.
         */
        fun getString(resourceId: Int?, vararg formatArgs: Any?): String? =
            resourceId?.let {
                context.getString(resourceId, *formatArgs)
            }

        fun getQuantityString(resourceId: Int, quantity: Int, vararg formatArgs: Any?): String =
            resources.getQuantityString(
                resourceId,
                quantity,
                *formatArgs,
            )

        fun getQuantityString(resourceId: Int?, quantity: Int, vararg formatArgs: Any?): String? =
            resourceId?.let {
                resources.getQuantityString(resourceId, quantity, *formatArgs)
            }

        fun getStringArray(resourceId: Int): Array<String> = context.resources.getStringArray(resourceId)

        /**
         * Replaces every literal "%s" in each item with `value`, e.g. item "from %s" with value
         * "5" becomes "from 5"; other format tokens are left as they are.
         */
        fun getStringArrayWithValue(resourceId: Int, value: String): List<String> {
            return context.resources.getStringArray(resourceId).map {
                it.replace("%s", value)
            }
        }

        /**
         * Needs both checks to pass, so this is always false below API 29, where the hardware
         * check returns false.
         */
        fun isAV1CodecSupported(): Boolean {
            return isAV1SoftwareSupported() && isAV1HardwareAccelerated()
        }

        /**
         * Looks at decoders only and returns true as soon as any of them lists the MIME type from
         * `R.string.av1_video_codec`, compared case-insensitively.
         */
        fun isAV1SoftwareSupported(): Boolean {
            val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
            for (codecInfo in codecList.codecInfos) {
                if (!codecInfo.isEncoder) {
                    for (type in codecInfo.supportedTypes) {
                        if (type.equals(getString(R.string.av1_video_codec), ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Returns the hardware flag of the first matching decoder only, so a software AV1 decoder
         * listed before a hardware one yields false.
         */
        fun isAV1HardwareAccelerated(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
                for (codecInfo in codecList.codecInfos) {
                    if (!codecInfo.isEncoder) {
                        for (type in codecInfo.supportedTypes) {
                            if (type.equals(getString(R.string.av1_video_codec), ignoreCase = true)) {
                                return codecInfo.isHardwareAccelerated
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    override fun onCreate() {
        instance = this
        // `instance` is set before this call, so the companion's `context` is usable from here on.
        super.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
        SessionTracker.registerSessionTracker(this)

        CoilPictureConfig.init(this)
        PreferencesAccountHelper.migrateUserIdPreference()
        // Launches its work on the IO dispatcher and returns at once, so the theme and callbacks
        // below do not wait for the cleanup.
        prepareDataLayerAtLaunch()

        initTheme()

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                // Held weakly so a finished activity can be collected; getCurrentActivity() then
                // returns null and activityContext falls back to the application context.
                currentActivity = WeakReference(activity)

                // Tracking starts once per process, on the first resume of a `LaunchActivity` or
                // `LoggedActivity`; resumes of other activities before that do not start it.
                if (!isTrackingInitialized && (activity is LaunchActivity || activity is LoggedActivity)) {
                    TrackingHelper.initTracking()
                    isTrackingInitialized = true
                }
            }
        })

    }

    /**
     * The builder becomes a client only inside the `callFactory` lambda, when the fetcher factory
     * invokes it. The fetcher is registered for `coil3.Uri` data, and `CacheControlCacheStrategy`
     * decides caching from HTTP cache headers.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        val tlsSocketFactory = TLSSocketFactory()

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(Interceptors.pictureHeadersInterceptor())
            .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.trustManager)

        return ImageLoader.Builder(this)
            .components {
                add(
                    OkHttpNetworkFetcherFactory(
                        callFactory = { okHttpClient.build() },
                        cacheStrategy = { CacheControlCacheStrategy() },
                    ),
                    Uri::class,
                )
            }.eventListenerFactory(PictureLoadEventListener.Factory).build()
    }

    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    /**
     * Cleanup runs only for `TRIM_MEMORY_UI_HIDDEN`, when the app's UI has gone to the background;
     * all other levels are ignored. The work runs in a fresh coroutine scope that nothing cancels.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            CoroutineScope(Dispatchers.IO).launch {
                talravanDatabaseCleaner.runOnTrimMemory()
            }
        }
    }

    /**
     * The three calls run one after another in a single coroutine, so the config cleaner runs
     * first and hydration runs last.
     */
    fun prepareDataLayerAtLaunch() {
        CoroutineScope(Dispatchers.IO).launch {
            configDatabaseCleaner.runOnLaunch()
            talravanDatabaseCleaner.runOnLaunch()
            cacheHydrator.runOnLaunch()
        }
    }

    fun initTheme() {
        // Reapplies the mode saved by `ThemeHelper` on every process start.
        with(ThemeHelper) { applyTheme(this.getSavedMode()) }
    }

    /**
     * Counts only Wi-Fi and cellular transports, so other transports such as Ethernet report
     * false. It does not check whether the network actually reaches the internet.
     */
    fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }

    /**
     * Only `onStart` and `onStop` change anything; the other overrides just delegate to the
     * defaults.
     */
    class AppLifecycleListener : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            appInForeground = true
        }

        override fun onStop(owner: LifecycleOwner) {
            appInForeground = false
        }
    }
}
