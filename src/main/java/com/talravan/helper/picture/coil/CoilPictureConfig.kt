/*
 * Holds the picture-loading switches and helpers. init must run at start, before any request,
 * because PictureLoadEventListener.Factory reads isLogEnabled each time a request is made. A
 * request tagged with setPictureLoadProbe is read back through isPictureLoadProbe, so the listener
 * skips it.
 */
package com.talravan.helper.picture.coil

import android.content.Context
import android.widget.ImageView
import coil3.Extras
import coil3.getExtra
import coil3.load
import coil3.request.ImageRequest
import com.talravan.Constants
import com.talravan.helper.preferences.SharedPreferencesHelper

/**
 * Picture loading settings read once at application start: whether each picture request is logged
 * (developer setting "log picture HTTP requests").
 */
object CoilPictureConfig {

    var isLogEnabled: Boolean = false
        private set

    fun init(context: Context) {
        // Defaults to false when the preference was never written, so logging stays off until the
        // developer setting is turned on.
        isLogEnabled = SharedPreferencesHelper.get().getBoolean(
            Constants.Preference.DEBUG_LOG_HTTP_PICTURE_REQUESTS.key,
            false
        )
    }
}

/**
 * Marks a request made only to read a picture's size (profile layout), so it is not logged as a
 * displayed picture.
 */
val PICTURE_LOAD_PROBE = Extras.Key(default = false)

fun ImageRequest.Builder.setPictureLoadProbe(): ImageRequest.Builder = apply {
    extras[PICTURE_LOAD_PROBE] = true
}

val ImageRequest.isPictureLoadProbe: Boolean
    get() = getExtra(PICTURE_LOAD_PROBE)

/**
 * Loads a picture URL into a view-based ImageView with the application's image loader.
 */
infix fun ImageView.loadWithCoil(url: String?) {
    load(url)
}
