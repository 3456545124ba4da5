/*
 * Reads typed values from a Bundle across API levels. The reified extensions take the class from
 * their type argument and pass it to the three-argument getSerializable or to the platform's typed
 * getParcelable.
 */
package com.talravan.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Typed reads of bundle values, using the class-checked getters from API 33 (TIRAMISU) and the
 * deprecated untyped ones before.
 */
object BundleExtension {

    /**
     * getSerializable and getSerializableCompat do the same thing. The call inside resolves to the
     * three-argument function below, not back to this extension.
     */
    inline fun <reified T : Serializable> Bundle.getSerializable(key: String): T? =
        getSerializable(this, key, T::class.java)

    inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
        getSerializable(this, key, T::class.java)

    inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            // Before API 33 the untyped getter is used, and as? T turns a value of another type
            // into null.
            @Suppress("DEPRECATION")
            getParcelable(key) as? T
        }

    /**
     * Another name for getParcelableCompat.
     */
    inline fun <reified T : Parcelable> Bundle.getParcelableExtraKt(key: String): T? = getParcelableCompat(key)

    fun <T : Serializable> getSerializable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, clazz)
        } else {
            // isInstance filters out a value of another type, so it comes back as null instead of
            // failing in cast.
            @Suppress("DEPRECATION")
            bundle.getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
        }
}
