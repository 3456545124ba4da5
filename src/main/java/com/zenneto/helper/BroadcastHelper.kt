/*
 * Sends and receives broadcasts that stay inside the app. Every action string is the package name
 * followed by a key, both when registering and when throwing, so throwBroadcast(key) reaches
 * receivers registered for that same key. Receivers are registered as not exported, and sent
 * intents are limited to this package.
 */
package com.zenneto.helper

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.zenneto.AumApp

import java.io.Serializable

object BroadcastHelper {

    /* ******************************************************************************************** */
    /*                                  Register/Unregister Broadcast                               */
    /* ******************************************************************************************** */

    fun registerBroadcast(vararg broadcasts: HashMap<BroadcastReceiver, String>) {
        // Each map entry registers one receiver for one action, so a receiver that appears in
        // several entries is registered once per entry.
        broadcasts.forEach { broadcast ->
            broadcast.forEach {
                val (receiver, action) = it
                ContextCompat.registerReceiver(AumApp.context, receiver, IntentFilter(AumApp.context.packageName + action), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    fun unregisterBroadcast(vararg receivers: BroadcastReceiver) {
        // Android throws IllegalArgumentException for a receiver that is not registered, and it is
        // swallowed here.
        try {
            receivers.forEach {
                AumApp.context.unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
        }
    }

    /* ******************************************************************************************** */
    /*                                  Throw Broadcast                                             */
    /* ******************************************************************************************** */

    fun throwBroadcast(broadcastKey: String, extras: HashMap<String, Any>? = null) {
        val intent = Intent(AumApp.context.packageName + broadcastKey)
        intent.setPackage(AumApp.context.packageName)
        if (extras != null && !extras.isEmpty()) {
            extras.forEach {
                // String, Boolean, Int and Long are also Serializable, so the earlier branches
                // pick their typed overloads. A Double falls through to the Serializable branch,
                // and values that are not Serializable are dropped silently.
                when (val value = it.value) {
                    is Int -> intent.putExtra(it.key, value)
                    is Long -> intent.putExtra(it.key, value)
                    is String -> intent.putExtra(it.key, value)
                    is Boolean -> intent.putExtra(it.key, value)
                    is Serializable -> intent.putExtra(it.key, value)
                }
            }
        }
        AumApp.context.sendBroadcast(intent)
    }
}
