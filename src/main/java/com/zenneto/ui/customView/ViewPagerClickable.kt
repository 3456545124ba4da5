/*
 * Provides a ViewPager that reports single taps as item clicks. A GestureDetector, fed from a
 * touch listener, confirms single taps and calls the listener with the current page index. The
 * touch listener returns false, so swipes still reach the ViewPager for paging.
 */
package com.zenneto.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

open class ViewPagerClickable : ViewPager {
    private var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    private fun setup() {
        val detector = GestureDetector(context, TapGestureListener())
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                detector.onTouchEvent(event)
                return false
            }
        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * This fires only after the detector rules out a double tap. It reports currentItem, not
         * the item under the finger, and returns true whether or not a listener is set.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (mOnItemClickListener != null)
                mOnItemClickListener!!.onItemClick(currentItem)
            return true
        }
    }
}
