package com.talravan.testing

import android.content.ComponentName
import com.google.firebase.provider.FirebaseInitProvider
import com.talravan.ui.thread.audio.SoundPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What Android does around the app that Robolectric leaves out: the manifest's Firebase start-up
 * provider runs with the process, and bound services whose binder Robolectric would hand over as
 * null (Firebase Sessions', the sound player) are left unbound, as before they are up.
 */
fun startAndroidEnvironment() {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.talravan.firebaseinitprovider")
    val app = RuntimeEnvironment.getApplication()
    for (service in listOf("com.google.firebase.sessions.SessionLifecycleService", SoundPlayerService::class.java.name)) {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, service))
    }
}
