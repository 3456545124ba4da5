/*
 * Fetches the singleton BiEventDataSource through Hilt for code that cannot receive it by
 * constructor injection.
 */
package com.talravan.di

import android.content.Context
import com.talravan.data.tracking.BiEventDataSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BiEntryPoint {

    fun biEventDataSource(): BiEventDataSource

    companion object {
        /**
         * Any Context, an Activity included, works here because its application context is what
         * EntryPointAccessors.fromApplication receives.
         */
        fun biEventDataSource(context: Context): BiEventDataSource {
            val appContext = context.applicationContext
            val hiltEntryPoint =
                EntryPointAccessors.fromApplication(appContext, BiEntryPoint::class.java)
            return hiltEntryPoint.biEventDataSource()
        }
    }
}
