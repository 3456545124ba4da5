/*
 * Shows a profile field's rating as a bar, either read-only or editable. The companion builders
 * fill the subtitle and end labels from the field's stored definition, then call initWithListener
 * to set the range, the starting position and the change listener. Each instance holds the chosen
 * value, or null when none is set, in value. isInit records whether a value is set. onTouchEvent
 * lets a long vertical drag clear the value. For 300 ms after that, it consumes touches, and
 * needPassProgressChanged keeps the listener from writing a new value until the finger lifts.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.adopteunmec.androidbr.R
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.databinding.ProfileEditLoveSeekbarBinding
import com.zenneto.databinding.ProfileLoveSeekbarBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.animation.AnimationHelper

import kotlin.math.abs

class LoveSeekbar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {
    companion object {
        fun ProfileLoveSeekbarBinding.constructView(
            configProfileField: ConfigProfileField,
            userValue: Int?
        ) =
            constructLoveSeekbarView(
                configProfileField = configProfileField,
                userValue = userValue,
                enable = false,
                subtitleView = subtitle,
                minValueView = minValue,
                maxValueView = maxValue,
                seekbarView = seekbar
            )

        fun ProfileEditLoveSeekbarBinding.constructView(configProfileField: ConfigProfileField) =
            constructLoveSeekbarView(
                configProfileField = configProfileField,
                userValue = AccountDao.get()?.user?.profile?.getIntValue(
                    fieldId = configProfileField.id
                ),
                enable = true,
                subtitleView = subtitle,
                minValueView = minValue,
                maxValueView = maxValue,
                seekbarView = seekbar
            )

        /**
         * Looks up the field definition by id. With no definition found, the labels get null text
         * and initWithListener falls back to a 0..0 range.
         */
        fun constructLoveSeekbarView(
            configProfileField: ConfigProfileField,
            userValue: Int?,
            enable: Boolean,
            subtitleView: TextView,
            minValueView: TextView,
            maxValueView: TextView,
            seekbarView: LoveSeekbar
        ) {
            val profileField = ProfileFieldDao.get(id = configProfileField.id)
            subtitleView.text = profileField?.subtitle?.lowercase()
            val legends = profileField?.legends
            // Exactly two legends label both ends. Any other count labels only the max end, with
            // the unit, and leaves the min label unchanged.
            if (legends?.size == 2) {
                minValueView.text = legends.first()
                maxValueView.text = legends.last()
            } else {
                maxValueView.text = profileField?.unit
            }

            seekbarView.initWithListener(configProfileField, userValue)
            seekbarView.isEnabled = enable
            // An editable bar whose value is absent or -1 gets the default thumb, which is the
            // same one shown after a vertical drag clears the value.
            if (enable && (userValue == null || userValue == -1)) {
                seekbarView.thumb = ResourceExtension.getDrawable(R.drawable.ic_seekbar_default_indicator)
            }
        }
    }

    /**
     * Set while a value is chosen. onTouchEvent only clears a value when this is true.
     */
    var isInit = false
    var value: Int? = null
    /**
     * Y of the touch that began the current drag. 0 means not yet recorded.
     */
    var startY = 0f
    var stopDragTimestamp = 0L
    var needPassProgressChanged = true

    fun initWithListener(configProfileField: ConfigProfileField, userValue: Int?) {
        ProfileFieldDao.get(id = configProfileField.id).let { profileField ->
            val minValue = profileField?.minValue ?: 0
            val maxValue = profileField?.maxValue ?: 0
            val step = profileField?.step ?: 0

            // The bar works in tenths of a step: progress is ten times the number of steps above
            // the minimum, so a range of 5 steps gives 50 progress steps.
            max = (maxValue - minValue) * 10 / maxOf(step, 1)

            // Example: min 18, step 2, user value 24 gives progress 10 * 6 / 2 = 30, and
            // onProgressChanged maps 30 back to 18 + 30 * 2 / 10 = 24.
            userValue?.let {
                progress = 10 * (it - minValue) / maxOf(step, 1)
                value = it
                isInit = true
            } ?: run {
                isInit = false
            }

            progressDrawable = ResourceExtension.getDrawable(R.drawable.bg_love_seekbar)

            // With no value, the track is dimmed to alpha 122, the level onProgressChanged checks
            // for, and the bar moves toward the middle, max / 2.
            if (userValue ==  null) {
                AnimationHelper.alphaAnimation(progressDrawable,255, 122, 100)
                AnimationHelper.progressBarAnimation(this, 100, max / 2)
            }

            setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser && needPassProgressChanged) {
                        // Integer division truncates, so progress 35 with step 2 gives 18 + 7 =
                        // 25, a value between two steps.
                        value = minValue + (progress * maxOf(step, 1) / 10)
                        // The first user move after an unset state restores full alpha and sets
                        // isInit, which allows a later vertical drag to clear the value again.
                        if (!isInit && progressDrawable.alpha == 122) {
                            AnimationHelper.alphaAnimation(progressDrawable,122, 255, 100)
                            isInit = true
                        }
                    }
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {
                    // Resetting the origin makes the next onTouchEvent record a fresh startY for
                    // this drag.
                    startY = 0f
                    thumb = ResourceExtension.getDrawable(R.drawable.ic_seekbar_indicator)
                }

                override fun onStopTrackingTouch(seekbar: SeekBar) {}
            }
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (startY == 0f) {
            startY = event.y
        }
        // A vertical drag past the threshold clears the value and recenters the bar
        if (isInit && abs(event.y - startY) > 300) {
            stopDragTimestamp = System.currentTimeMillis()
            isInit = false
            needPassProgressChanged = false
            value = null
            AnimationHelper.alphaAnimation(progressDrawable, 255, 122, 300)
            progress = max / 2
            thumb = ResourceExtension.getDrawable(R.drawable.ic_seekbar_default_indicator)
        }

        // Touches arriving within 300 ms of the last clear are consumed. Each one pushes
        // stopDragTimestamp forward, so a continuous gesture stays blocked until it ends.
        return if (System.currentTimeMillis() - 300 > stopDragTimestamp) {
            super.onTouchEvent(event)
        } else {
            // Drops the pressed look that the base class would otherwise keep while the touches
            // are swallowed.
            isPressed = false
            invalidate()

            stopDragTimestamp = System.currentTimeMillis()

            // UP and CANCEL still reach the base class so it ends its tracking.
            // needPassProgressChanged is still false at that point, so any progress change it
            // makes sets no value. The bar is then recentred, and because that change is not from
            // the user, the listener ignores it.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                super.onTouchEvent(event)
                needPassProgressChanged = true
                progress = max / 2
            }

            return true
        }
    }
}
