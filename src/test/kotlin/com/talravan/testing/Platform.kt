/*
 * Prepares the Robolectric application before any activity is built. It marks some services as
 * unbindable, starts the manifest's Firebase and Facebook init providers under their authorities,
 * and installs Play services and the Play Store into the shadow package manager. The unbindable
 * declarations must come before the providers start, and every sign-in helper calls
 * startAndroidEnvironment before it builds LaunchActivity.
 */
package com.talravan.testing

import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.firebase.provider.FirebaseInitProvider
import com.talravan.ui.thread.audio.SoundPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * What Android does around the app that Robolectric leaves out: the manifest's Firebase and
 * Facebook start-up providers run with the process, the phone has Google Play services and the
 * Play Store installed, and bound services whose binder Robolectric would hand over as null
 * (Firebase Sessions', the sound player, Play services' advertising ID) are left unbound, as before they are up.
 */
fun startAndroidEnvironment() {
    val app = RuntimeEnvironment.getApplication()
    // Declared before the providers start: Firebase Sessions binds its service from a background thread.
    for (service in listOf("com.google.firebase.sessions.SessionLifecycleService", SoundPlayerService::class.java.name)) {
        // A bindService call to these components then reports failure instead of connecting with a
        // null binder.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, service))
    }
    // The advertising ID service is matched by its intent action, because this bind is addressed
    // by that action string.
    shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    // Each provider is created and attached under its authority, and its onCreate runs as it would
    // at process start.
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.talravan.firebaseinitprovider")
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.talravan.FacebookInitProvider")
    installPlayServices(app.packageManager)
}

/**
 * Play services and the Play Store as a phone has them: system apps, at the version the client
 * library asks for, signed with the first certificate the library knows as Google's for them.
 */
private fun installPlayServices(packageManager: android.content.pm.PackageManager) {
    // Reads the static list field zzc of class zzn by reflection. Both names are resolved at run
    // time, so if the client library lacks them, this line throws ClassNotFoundException or
    // NoSuchFieldException.
    val known = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc").apply { isAccessible = true }
    // Only the first entry's bytes become the Signature, and that one Signature is used for both
    // packages.
    val google = Signature((known.get(null) as List<*>).first() as ByteArray)
    for (name in listOf(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE, GooglePlayServicesUtilLight.GOOGLE_PLAY_STORE_PACKAGE)) {
        shadowOf(packageManager).installPackage(PackageInfo().apply {
            packageName = name
            // Both packages get the client library's own required version code, so the library's
            // version check finds them current.
            longVersionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE.toLong()
            // The same certificate goes into the deprecated signatures array and into signingInfo,
            // so either lookup path finds it.
            @Suppress("DEPRECATION")
            signatures = arrayOf(google)
            // The instance comes from Robolectric's Shadow.newInstanceOf, and its shadow is given
            // the signer list.
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(google)) }
            // FLAG_SYSTEM together with enabled makes each package an enabled system app.
            applicationInfo = ApplicationInfo().apply { packageName = name; flags = ApplicationInfo.FLAG_SYSTEM; enabled = true }
        })
    }
}
