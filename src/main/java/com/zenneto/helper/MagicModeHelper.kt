/*
 * Animates the percentage text over a 1000L duration, treating null as 0 and formatting each value
 * with R.string.percent.
 */
package com.zenneto.helper

import android.widget.TextView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.helper.animation.AnimationHelper

fun TextView.percentAnimation(percent: Int?) {
    AnimationHelper.percentageAnimation(1000L, percent ?: 0) {
        text = AumApp.getString(R.string.percent, it)
    }
}
