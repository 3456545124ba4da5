/*
 * Publishes up to three launcher shortcuts that open conversation threads. createThreadShortcuts
 * runs on an IO coroutine, drops threads whose user is hidden, turns each remaining thread into a
 * ShortcutInfo through createThreadShortcut and hands the list to setShortcuts, which replaces the
 * app's dynamic shortcuts through the system ShortcutManager. remove and removeAll clear one
 * shortcut by id or all of them. Ids built here are "thread" followed by the user id, so that is
 * the id to pass to remove.
 */
package com.talravan.helper

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.talravan.App
import com.talravan.domain.thread.Thread
import com.talravan.ui.DispatchActivity
import com.talravan.util.ui.UIUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppShortcutHelper {

    fun setShortcuts(dynamicShortcuts: List<ShortcutInfo>) {
        // An empty list returns early, so the existing shortcuts stay in place rather than being
        // cleared.
        if (dynamicShortcuts.isNotEmpty()) {
            val shortcutManager = App.context.getSystemService(ShortcutManager::class.java)
            shortcutManager?.apply {
                try {
                    setDynamicShortcuts(dynamicShortcuts)
                } catch (_: Exception) {
                    // If the manager rejects the new set, every dynamic shortcut is removed, so
                    // none of the previous set is left showing.
                    removeAllDynamicShortcuts()
                }
            }
        }
    }

    fun remove(shortcutId: String) {
        val shortcutManager = App.context.getSystemService(ShortcutManager::class.java)
        shortcutManager?.apply {
            removeDynamicShortcuts(arrayListOf(shortcutId))
        }
    }

    fun removeAll() {
        val shortcutManager = App.context.getSystemService(ShortcutManager::class.java)
        shortcutManager?.apply {
            removeAllDynamicShortcuts()
        }
    }

    fun createThreadShortcuts(threads: List<Thread>) {
        // A new scope is created on each call and is not tied to any lifecycle, and callers get no
        // result back.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Hidden users are filtered before take(3), but threads lacking a pseudo or small
                // cover are dropped after it, so the list can hold fewer than three shortcuts even
                // when more threads would qualify.
                setShortcuts(
                    threads
                        .filter { thread -> !(thread.user?.isHidden == true) }
                        .take(3)
                        .mapNotNull { thread -> createThreadShortcut(thread) }
                        .toMutableList()
                )
            }
            catch (e: Exception) {
                DebugFeature.SHORTCUT.error(this.toString(), e.toString())
            }
        }
    }

    fun createThreadShortcut(thread: Thread): ShortcutInfo? {
        val context = App.context
        val pseudo = thread.user?.summary?.pseudo
        val urlSmall = thread.user?.summary?.coverUrlSmall

        // Both values are required, and a thread missing either yields no shortcut.
        if (pseudo == null || urlSmall == null)
            return null

        val shortcutIntent = Intent(context, DispatchActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.putExtra("REDIRECT", "THREAD")
        shortcutIntent.putExtra("ID", thread.user?.id)


        // The shortcut starts DispatchActivity in a fresh task, clearing any task the app already
        // has open.
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // The id is built from the user id, so two threads with the same user produce the same
        // shortcut id.
        return ShortcutInfo
            .Builder(context, "thread${thread.user?.id}")
            .setShortLabel(thread.user?.summary?.pseudo.toString())
            .setIcon(Icon.createWithBitmap(UIUtils.getBitmapIcon(context, thread.user?.getCoverSmall() ?: "")))
            .setIntent(shortcutIntent)
            .build()
    }

}
