/*
 * Sends and receives app-internal broadcasts whose action strings are the package name followed by
 * a suffix. registerBroadcast prepends the package name to each filter suffix and registers the
 * receivers as not exported. throwBroadcast prepends it to the action and restricts delivery to
 * this package. A receiver therefore fires only when its suffix equals the action passed to
 * throwBroadcast.
 */
package com.talravan.helper

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.talravan.App
import java.io.Serializable

object BroadcastHelper {

    /**
     * Each map pairs a receiver with the action suffix it listens to. Receivers are attached to
     * the application context, so they are detached through unregisterBroadcast, which uses the
     * same context.
     */
    fun registerBroadcast(vararg broadcastList: HashMap<BroadcastReceiver, String>) {
        val context = App.context
        for (broadcast in broadcastList) {
            for ((broadcastReceiver, filter) in broadcast) {
                ContextCompat.registerReceiver(
                    context,
                    broadcastReceiver,
                    IntentFilter("${context.packageName}$filter"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }
    }

    fun unregisterBroadcast(vararg broadcastReceiverList: BroadcastReceiver) {
        // Android throws IllegalArgumentException for a receiver that is not registered, and that
        // exception is ignored here.
        try {
            for (broadcastReceiver in broadcastReceiverList) {
                App.context.unregisterReceiver(broadcastReceiver)
            }
        }
        catch (_: IllegalArgumentException) {}
    }

    fun throwBroadcast(action: String, params: Map<String, Any?>? = null) {
        val broadcast = Intent("${App.context.packageName}$action")
        broadcast.setPackage(App.context.packageName)

        if (params?.isNotEmpty() == true) {
            for ((key, any) in params) {
                // Only Int, Long, String, Boolean and Serializable values are added, and null
                // values or any other type are skipped without error. The earlier branches pick
                // the typed putExtra overloads before the Serializable one.
                when (any)  {
                    is Int -> broadcast.putExtra(key, any)
                    is Long -> broadcast.putExtra(key, any)
                    is String -> broadcast.putExtra(key, any)
                    is Boolean -> broadcast.putExtra(key, any)
                    is Serializable -> broadcast.putExtra(key, any)
                }
            }
        }

        App.context.sendBroadcast(broadcast)
        DebugFeature.BROADCAST.debug(message = "$action $params")
    }

}
