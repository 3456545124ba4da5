/*
 * Animates the five criterion buttons of the user rating sheet. A tap maps a criterion id to one
 * of the binding's Lottie views and plays its animation. When the animation ends, that single
 * criterion is posted through UserRatingHelper.postRating. A separate method dims the buttons that
 * were not chosen and restores the chosen one.
 */
package com.zenneto.helper.thread

import android.view.View
import com.zenneto.data.user.rating.Rating
import com.zenneto.databinding.UserRatingBsdBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.customView.LottieAnimationViewCustom

object UserRatingAnimationHelper {

    fun ratingButtonAnimation(notRatingViews : HashMap<Int, View>, ratedView : View?) {

        // Map keys are ignored. Every unrated view fades to 0.2 alpha over 300 ms, while the rated
        // view returns to full opacity.
        for ((_, v) in notRatingViews) { AnimationHelper.withAlphaAnimation(0.2f, 300L, v) }
        ratedView?.let { AnimationHelper.withAlphaAnimation(1f, 300L, it) }
    }

    fun animateCriteriaOnClick(activity: LoggedActivity, bind: UserRatingBsdBinding?, criteria: Int) {
        getRatingButtonImage(bind, criteria)?.playLottieAnimation(onEnd = { UserRatingHelper.postRating(activity, arrayListOf(criteria)) })
    }

    fun getRatingButtonImage(bind: UserRatingBsdBinding?, criteria: Int): LottieAnimationViewCustom? {
        // An unknown id or a null binding yields null, so no animation plays and no rating is
        // posted.
        return when (criteria) {
            Rating.Companion.Criteria.USER_RATING_WRITING.id -> bind?.bsdUserRatingImage1
            Rating.Companion.Criteria.USER_RATING_SOFT.id -> bind?.bsdUserRatingImage2
            Rating.Companion.Criteria.USER_RATING_SCAMP.id -> bind?.bsdUserRatingImage3
            Rating.Companion.Criteria.USER_RATING_ORIGINAL.id -> bind?.bsdUserRatingImage4
            Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id -> bind?.bsdUserRatingImage5
            else -> null
        }
    }
}
