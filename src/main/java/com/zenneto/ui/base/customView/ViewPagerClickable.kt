/*
 * ViewPager subclass that feeds every touch event to a GestureDetector with a single-tap listener,
 * while leaving the pager's own touch handling in place.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class ViewPagerClickable (context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private val mOnItemClickListener: OnItemClickListener? = null

    init {
        setup()
    }

    fun setup() {
        val gestureDetector = GestureDetector(context, TapGestureListener())

        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Returning false reports the event as unconsumed, so the ViewPager still receives it
            // and keeps swiping.
            false
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    }

    public interface OnItemClickListener {

    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (mOnItemClickListener != null) {
            }
            // Returning true tells the detector the confirmed single tap was handled.
            return true
        }
    }

}
