/*
 * A NestedScrollView that lets scrolling begin only once a drag is steep enough, so flatter drags
 * are left to other handlers. The origin of the first move and the mScrollStarted flag persist
 * across MOVE events and are reset on UP or CANCEL. Both the touch and intercept paths share this
 * logic.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * This nested scroll view is used to fixed the problem when you try to swipe a scroll view, without
 * this. It's more easy to retrieve swipe event.
 */

class NestedScrollViewOnCardSwipe : NestedScrollView {
	private var mFirstTouchX = -1f
	private var mFirstTouchY = -1f
	private var mScrollStarted = false
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
	
	fun motionEventMove(event: MotionEvent): Boolean {
		val x = event.rawX
		val y = event.rawY
		// The value -1 means no origin has been set yet, so the first MOVE records the origin.
		if(mFirstTouchX == -1f)
			mFirstTouchX = x
		if(mFirstTouchY == -1f)
			mFirstTouchY = y
		
		val dx = x - mFirstTouchX
		val dy = y - mFirstTouchY
		// This reads as (not started and ratio at most 1.7) or NaN. For example, dx 10 and dy 15
		// gives 1.5 and is rejected, while dy 20 gives 2.0 and starts scrolling. Zero movement
		// gives NaN and is always rejected, while dx 0 with dy nonzero gives infinity and passes.
		if(!mScrollStarted && Math.abs(dy / dx) <= 1.7f || Math.abs(dy / dx).isNaN())
			return false
		mScrollStarted = true
		
		return true
	}
	
	fun motionEventUpOrCancel() {
		mFirstTouchX = -1f
		mFirstTouchY = -1f
		mScrollStarted = false
	}
	
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		when(ev.actionMasked) {
			MotionEvent.ACTION_UP -> motionEventUpOrCancel()
			MotionEvent.ACTION_CANCEL -> motionEventUpOrCancel()
			// A rejected move returns false without reaching the superclass handling.
			MotionEvent.ACTION_MOVE -> if(!motionEventMove(ev))
				return false
		}
		return super.onTouchEvent(ev)
	}
	
	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		when(ev.actionMasked) {
			MotionEvent.ACTION_UP -> motionEventUpOrCancel()
			MotionEvent.ACTION_CANCEL -> motionEventUpOrCancel()
			MotionEvent.ACTION_MOVE -> if(!motionEventMove(ev))
				return false
			
		}
		return super.onInterceptTouchEvent(ev)
	}
}
