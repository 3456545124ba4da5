/*
 * Builds a ProfileScreenViewModel by hand from injected repositories and the application context.
 * Each swipe card gets its own instance, initialized for that user, swipe type and tracking
 * header.
 */
package com.talravan.ui.profile

import android.content.Context
import com.talravan.Constants
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.reward.RewardRepository
import com.talravan.data.survey.SurveyRepository
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.helper.tracking.bi.BiTrackerHelper.Track
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ProfileScreenViewModelFactory @Inject constructor(
    @ApplicationContext val context: Context,
    val userRepository: UserRepository,
    val ratingRepository: RatingRepository,
    val ratingConditionRepository: RatingConditionRepository,
    val surveyRepository: SurveyRepository,
    val profileFieldRepository: ProfileFieldRepository,
    val rewardRepository: RewardRepository,
) {
    /**
     * initForSwipe runs inside apply, so the returned model already has trackHeader and swipeType
     * set and its first user load started.
     */
    fun createForSwipe(user: UserEntity, swipeType: Constants.SwipeType, trackHeader: Track): ProfileScreenViewModel {

        return ProfileScreenViewModel(
            context, userRepository, ratingRepository, ratingConditionRepository,
            surveyRepository, profileFieldRepository, rewardRepository
        ).apply {
            initForSwipe(user, swipeType, trackHeader)
        }
    }
}
