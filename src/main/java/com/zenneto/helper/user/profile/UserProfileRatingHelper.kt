/*
 * Fills a profile section with a ratings view only when the rating stats module is enabled and the
 * rating can be displayed; otherwise it hides the section. setUserRating inflates the binding and
 * passes it to setRatingInformationBehaviour. There, two click listeners share one main-thread
 * coroutine scope, which each click cancels and replaces so that only the latest fade sequence
 * runs.
 */
package com.zenneto.helper.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.rating.Rating
import com.zenneto.databinding.ProfileViewRatingsBinding
import com.zenneto.helper.animation.AnimationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UserProfileRatingHelper {
    fun setUserRating(sectionContent : ViewGroup, rating : Rating?) {
        // The section is cleared first so repeated calls never stack views; if any check fails,
        // including a null rating, it ends up empty and GONE.
        sectionContent.removeAllViews()
        var visibilityModule = View.GONE
        if (ApplicationDao.isModuleUserRatingStatsEnable() && rating != null && rating.canDisplay()) {
            visibilityModule = View.VISIBLE
            val ratingBind = ProfileViewRatingsBinding.inflate(LayoutInflater.from(AumApp.context))
            ratingBind.rating = rating
            setRatingInformationBehaviour(ratingBind)
            val ratingView = ratingBind.root
            sectionContent.addView(ratingView)
        }
        sectionContent.visibility = visibilityModule
    }


    fun setRatingInformationBehaviour(ratingBind : ProfileViewRatingsBinding) {
        // This is a var because both listeners replace it, and cancelling the old scope stops a
        // pending delay from hiding a freshly shown panel.
        var scope = CoroutineScope(Dispatchers.Main)
        ratingBind.information.visibility = View.GONE
        ratingBind.informationButton.setOnClickListener { if (ratingBind.information.visibility != View.VISIBLE) {
            scope.cancel()
            scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                // Show the information for a few seconds, then hide it again
                AnimationHelper.toggleAlphaAnimation(500L, View.VISIBLE, ratingBind.information)
                // The panel fades in over 500 ms, stays for 5000 ms, then fades out.
                delay(5000)
                AnimationHelper.toggleAlphaAnimation(500L, View.GONE, ratingBind.information)
            }
        } }
        // Tapping the visible panel cancels the pending auto-hide and fades the panel out at once.
        ratingBind.information.setOnClickListener { if (ratingBind.information.visibility == View.VISIBLE) {
            scope.cancel()
            scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                AnimationHelper.toggleAlphaAnimation(500L, View.GONE, ratingBind.information)
            }
        } }
    }
}
