/*
 * Builds and publishes launcher shortcuts that open Ac_Dispatch with a link extra. Everything here
 * runs only on API 26 and up; below that, the builders return null and setShortcuts does nothing.
 * setShortcuts puts a search shortcut at the front of the given list and replaces the app's
 * dynamic shortcuts with that list.
 */
package com.zenneto.util.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.ui.activity.main.Ac_Dispatch

object UIShortcut {

    @SuppressLint("NewApi")
    private fun createSearchShortcut(context: Context): ShortcutInfo? {
        var shortcutInfo: ShortcutInfo? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(context, Ac_Dispatch::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("EXTRA_LINK", "LINK_SEARCH")

            val resource = R.drawable.ic_search_shortcut
            shortcutInfo = ShortcutInfo.Builder(context, "search")
                .setShortLabel(context.getString(R.string.search))
                .setIcon(Icon.createWithResource(context, resource)).setIntent(intent).build()
        }
        return shortcutInfo
    }

    @SuppressLint("NewApi")
    fun createThreadShortcut(context: Context, thread: Thread): ShortcutInfo? {
        var shortcutInfo: ShortcutInfo? = null
        // Returns null unless the thread user has a summary with both a pseudo and a cover. The
        // shortcut id is "thread" followed by the user id, so each user maps to a single id.
        if (thread.user?.summary != null && thread.user?.summary?.pseudo != null && thread.user?.summary?.cover != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(context, Ac_Dispatch::class.java)
                intent.action = Intent.ACTION_VIEW
                intent.putExtra("EXTRA_LINK", "LINK_THREAD")
                intent.putExtra("EXTRA_USER_ID", thread.user?.id)

                shortcutInfo = ShortcutInfo.Builder(context, "thread" + thread.user?.id.toString())
                    .setShortLabel(thread.user?.summary?.pseudo.toString())
                    .setIcon(Icon.createWithBitmap(UIUtils.getBitmapIcon(context, thread.user?.summary?.cover.toString())))
                    .setIntent(intent).build()
            }
        }
        return shortcutInfo
    }

    @SuppressLint("NewApi")
    fun setShortcuts(context: Context, shortcutsInfo: MutableList<ShortcutInfo>?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager: ShortcutManager? = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                var shortcuts = shortcutsInfo
                // When no list is given, an empty one is used only if no dynamic shortcuts exist
                // yet, so the search shortcut is published alone. Otherwise a null list leaves the
                // current shortcuts untouched.
                if (shortcuts == null && shortcutManager.dynamicShortcuts.size == 0) {
                    shortcuts = ArrayList()
                }
                if (shortcuts != null && this.createSearchShortcut(context) != null) {
                    val search = this.createSearchShortcut(context)
                    // Inserts the search shortcut into the caller's own list at index 0, then
                    // replaces all dynamic shortcuts with that list.
                    shortcuts.add(0, search!!) // Search first
                    shortcutManager.dynamicShortcuts = shortcuts
                }
            }
        }
    }
}
