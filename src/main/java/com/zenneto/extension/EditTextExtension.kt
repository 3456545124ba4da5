/*
 * EditText helpers for the IME Done action and for touch handling inside a NestedScrollView.
 */
package com.zenneto.extension

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.talravan.helper.KeyboardHelper

/**
 * A null callback leaves any existing editor listener untouched. Only IME_ACTION_DONE runs the
 * callback and closes the keyboard, and it returns true so the action is consumed. Every other
 * action returns false and falls through to the default handling.
 */
fun EditText.onEditorAction(editTextOnEditorAction: ((TextView) -> Unit)?) {
    editTextOnEditorAction?.let {
        setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                it(v)
                KeyboardHelper.closeKeyboard(v)
                true
            } else
                false
        }
    }
}

/**
 * When the scroll view cannot scroll further down, the EditText's parents are asked not to
 * intercept touches, so the field can scroll its own text. An ACTION_SCROLL event allows
 * interception again and is consumed. In all other cases the listener returns false, which keeps
 * the EditText's normal touch handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.enhancedScrollBehaviourOnScrollView(scrollView: NestedScrollView) {

    setOnTouchListener { view, event ->

        // Check if NestedScrollView is scrollable right now and if not propagate user interaction
        if (!scrollView.canScrollVertically(1)) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    true
                }
                else -> false
            }
        }
        return@setOnTouchListener false
    }
}
