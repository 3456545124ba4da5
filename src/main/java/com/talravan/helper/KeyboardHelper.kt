/*
 * Hides the soft keyboard through InputMethodManager using a view's window token, and reads
 * whether the keyboard is visible from the root window insets.
 */
package com.talravan.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object KeyboardHelper {

    /**
     * Hides the soft keyboard opened for the window of view and drops the view's focus.
     */
    fun closeKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard however it was opened, not only when it was shown implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        // Clearing focus afterwards leaves the view no longer the input target once the keyboard
        // is gone.
        view.clearFocus()
    }

    /**
     * True while the IME insets of the activity window are visible; false without an activity or
     * before the window is attached.
     */
    fun isKeyboardOpen(activity: Activity?): Boolean {
        val decorView = activity?.window?.decorView ?: return false
        return ViewCompat.getRootWindowInsets(decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }

    /**
     * Hides the keyboard whichever view holds the focus, falling back to the window itself.
     */
    fun forceHideKeyboard(activity: Activity?) {
        val window = activity?.window ?: return
        // With no focused view, the decor view's token is used, which belongs to the same window.
        val view = window.currentFocus ?: window.decorView
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
