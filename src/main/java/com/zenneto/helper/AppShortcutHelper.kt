/*
 * Publishes launcher shortcuts for conversation threads. createThreadShortcuts builds the
 * shortcuts on a new thread, using createThreadShortcut for each of the first three threads at
 * most. It passes the list to setShortcuts, which replaces the app's whole set of dynamic
 * shortcuts. Every method gets ShortcutManager through the application context and does nothing if
 * the service is null.
 */
package com.zenneto.helper

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon

import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.thread.Thread
import com.zenneto.ui.DispatchActivity
import com.zenneto.util.ui.UIUtils

object AppShortcutHelper {

    /* ******************************************************************************************** */
    /*                                   Shortcut Manipulation                                      */
    /* ******************************************************************************************** */

    fun setShortcuts(shortcuts: List<ShortcutInfo>) {
        // An empty list returns early, so the existing dynamic shortcuts are kept rather than
        // cleared.
        if (shortcuts.isNotEmpty()) {
            val shortcutManager = AumApp.context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                try {
                    shortcutManager.dynamicShortcuts = shortcuts
                } catch (e: Exception) {
                    /* Clear all dynamic shortcuts if the update fails */
                    shortcutManager.removeAllDynamicShortcuts()
                }
            }
        }
    }

    fun remove(shortcutId: String) {
        val shortcutManager = AumApp.context.getSystemService(ShortcutManager::class.java)
        // The anonymous ArrayList subclass only builds a one-element list holding shortcutId.
        shortcutManager?.removeDynamicShortcuts(object : ArrayList<String>() {
            init {
                add(shortcutId)
            }
        })
    }

    fun removeAll() {
        val shortcutManager = AumApp.context.getSystemService(ShortcutManager::class.java)
        shortcutManager?.removeAllDynamicShortcuts()
    }

    /* ******************************************************************************************** */
    /*                                      App Shortcuts Creation                                  */
    /* ******************************************************************************************** */

    fun createThreadShortcuts(threads: ArrayList<Thread>) {
        // The work runs on a new thread so the caller is not blocked; any exception is printed
        // here and never reaches the caller.
        java.lang.Thread {
            try {
                val shortcuts = arrayListOf<ShortcutInfo>()

                // 0..2 is inclusive, so at most three threads are used: 5 threads give indices 0,
                // 1 and 2, 2 threads give 0 and 1, and an empty list publishes nothing.
                val max = if (threads.size > 2) (0..2) else threads.indices

                for (i in max) {
                    val thread = threads[i]
                    createThreadShortcut(thread)?.let { shortcuts.add(it) }
                }
                setShortcuts(shortcuts)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    fun createThreadShortcut(thread: Thread): ShortcutInfo? {
        val context = AumApp.context
        // Threads whose user lacks a pseudo or a small cover URL yield null and are left out of
        // the list.
        if (thread.user?.summary?.pseudo == null)
            return null
        if (thread.user?.summary?.coverUrlSmall == null)
            return null

        val intent = Intent(context, DispatchActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("REDIRECT", Constants.Redirect.THREAD)
        intent.putExtra("ID", thread.user?.id)
        // Launching the shortcut clears any existing task and opens DispatchActivity in a new one,
        // with the redirect type and user id as extras.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        return ShortcutInfo.Builder(context, "thread" + thread.user?.id)
            .setShortLabel(thread.user?.summary?.pseudo.toString())
            .setIcon(Icon.createWithBitmap(UIUtils.getBitmapIcon(context, thread.user?.coverSmall ?: "")))
            .setIntent(intent)
            .build()
    }
}
