/*
 * Caps the recommendations limit at 20; smaller daily limits pass through unchanged.
 */
package com.talravan.helper.swipe

object SwipeHelper {

    fun getRecommendationsLimit(dailyProfilesLimit: Int) =
        if (dailyProfilesLimit > 20) {
            20
        } else {
            dailyProfilesLimit
        }
}
