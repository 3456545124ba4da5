/*
 * Presents a bottom sheet with five rating criteria, each with a tappable container, a progress
 * bar and a percentage label. Tapping a container reduces the sheet to that criterion, and the
 * other containers are handed to UserRatingAnimationHelper to animate. A non-null
 * ratedCriteriaList opens the sheet already in that state with the rated title.
 * showRatingStatBlocAnimation and statsAnimation reveal the stats block and fill its bars. The
 * binding must be inflated and mActivity set before any of these run.
 */
package com.zenneto.ui.user.rating

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.user.rating.Rating
import com.zenneto.databinding.UserRatingBsdBinding
import com.zenneto.helper.thread.UserRatingAnimationHelper
import com.zenneto.helper.thread.UserRatingHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.google.android.material.bottomsheet.BottomSheetBehavior

class UserRatingBSD(
    private var ratedCriteriaList: ArrayList<Int>?,
    private val baseListener: BaseBSD.BSDBaseListener?
) : BaseBSD() {

    override fun getBaseListener(): BaseBSD.BSDBaseListener? {
        return baseListener
    }

    override fun getBsdType(): BaseBSD.Companion.BSDType {
        return BaseBSD.Companion.BSDType.USER_RATING
    }

    /**
     * The sheet opens collapsed; showRatingStatBlocAnimation later expands it.
     */
    override fun desiredBehaviorState(): Int {
        return BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Assigned in provideBinding. Any access before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: UserRatingBsdBinding

    lateinit var mActivity: LoggedActivity

    override fun provideBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        this.bind = UserRatingBsdBinding.inflate(inflater, parent, false)
        return this.bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the click listeners are installed, because they pass it to the animation
        // helper. The cast throws if the host activity is not a LoggedActivity.
        mActivity = activity as LoggedActivity

        super.onViewCreated(view, savedInstanceState)

        initOnRatingClickListener()
        // Only the image views are disabled; the bsdUserRating containers keep their click
        // listeners.
        disableClicks()

        // An empty but non-null list skips the animation in updateRatingView, yet it still
        // switches to the rated title.
        ratedCriteriaList?.let {
            updateRatingView(it)
            bind.bsdUserRatingTitle.text = AumApp.getString(R.string.user_rating_rated_title)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        UserRatingHelper.setUserRatingBSD(null)
    }

    /**
     * Each listed id is looked up and then removed from the map. view ends as the container of the
     * last id, and the map keeps the containers to animate out. Example: [SOFT, ORIGINAL] leaves
     * view = bsdUserRating4 and the map holding 1, 3 and 5. An unknown id, or an id repeated last,
     * makes view null, because the lookup misses.
     */
    fun updateRatingView(ratedCriteriaList: ArrayList<Int>) {
        val map = HashMap<Int, View>()
        map[Rating.Companion.Criteria.USER_RATING_WRITING.id] = bind.bsdUserRating1
        map[Rating.Companion.Criteria.USER_RATING_SOFT.id] = bind.bsdUserRating2
        map[Rating.Companion.Criteria.USER_RATING_SCAMP.id] = bind.bsdUserRating3
        map[Rating.Companion.Criteria.USER_RATING_ORIGINAL.id] = bind.bsdUserRating4
        map[Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id] = bind.bsdUserRating5

        var view: View? = null
        if (ratedCriteriaList.isNotEmpty()) {
            // The last rated criterion is the selected one; the remaining ones are animated out
            ratedCriteriaList.forEach {
                view = map[it]
                map.remove(it)
            }

            UserRatingAnimationHelper.ratingButtonAnimation(map, view)
        }
    }

    fun showRatingStatBlocAnimation() {
        bind.bsdUserRatingStats.visibility = View.VISIBLE

        // When behavior is null, only the stats block's visibility changes.
        val behavior = behavior
        behavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Each criterion's value from ratingTo drives the bar and label with the matching id.
     */
    fun statsAnimation(ratingTo: Rating) {
        statAnimation(Rating.Companion.Criteria.USER_RATING_WRITING.id, ratingTo.writing)
        statAnimation(Rating.Companion.Criteria.USER_RATING_SOFT.id, ratingTo.soft)
        statAnimation(Rating.Companion.Criteria.USER_RATING_SCAMP.id, ratingTo.scamp)
        statAnimation(Rating.Companion.Criteria.USER_RATING_ORIGINAL.id, ratingTo.original)
        statAnimation(Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id, ratingTo.adventurous)
    }

    /**
     * The criterion id selects the matching progress bar and label. An unknown id gives null for
     * both, so the text update is skipped.
     */
    fun statAnimation(criteria: Int, valueTo: Int?) {
        val pb: ProgressBar? =
            if (criteria == Rating.Companion.Criteria.USER_RATING_WRITING.id) bind.bsdUserRating1ProgressBar
            else if (criteria == Rating.Companion.Criteria.USER_RATING_SOFT.id) bind.bsdUserRating2ProgressBar
            else if (criteria == Rating.Companion.Criteria.USER_RATING_SCAMP.id) bind.bsdUserRating3ProgressBar
            else if (criteria == Rating.Companion.Criteria.USER_RATING_ORIGINAL.id) bind.bsdUserRating4ProgressBar
            else if (criteria == Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id) bind.bsdUserRating5ProgressBar
            else null

        val valueTv: TextView? =
            if (criteria == Rating.Companion.Criteria.USER_RATING_WRITING.id) bind.bsdUserRating1Percentage
            else if (criteria == Rating.Companion.Criteria.USER_RATING_SOFT.id) bind.bsdUserRating2Percentage
            else if (criteria == Rating.Companion.Criteria.USER_RATING_SCAMP.id) bind.bsdUserRating3Percentage
            else if (criteria == Rating.Companion.Criteria.USER_RATING_ORIGINAL.id) bind.bsdUserRating4Percentage
            else if (criteria == Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id) bind.bsdUserRating5Percentage
            else null

        // A null value is shown and animated as 0. With 42, the label is formatted from
        // R.string.percent with 42 and the bar animates to 42.
        valueTv?.text = AumApp.getString(R.string.percent, valueTo ?: 0)

        // Only an end value is given, so the animation starts from the bar's current progress.
        // ObjectAnimator reaches the value through setProgress. It runs 300 ms with deceleration.
        val animation = ObjectAnimator.ofInt(pb, "progress", valueTo ?: 0)
        animation.duration = 300
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

    /**
     * Each tap rebuilds the map in updateRatingView with just the tapped criterion, so the other
     * four are animated out. The listeners stay active until cancelOnRatingClickListener replaces
     * them.
     */
    fun initOnRatingClickListener() {
        bind.bsdUserRating1.setOnClickListener {
            updateRatingView(arrayListOf(Rating.Companion.Criteria.USER_RATING_WRITING.id))
            UserRatingAnimationHelper.animateCriteriaOnClick(mActivity, bind, Rating.Companion.Criteria.USER_RATING_WRITING.id)
        }
        bind.bsdUserRating2.setOnClickListener {
            updateRatingView(arrayListOf(Rating.Companion.Criteria.USER_RATING_SOFT.id))
            UserRatingAnimationHelper.animateCriteriaOnClick(mActivity, bind, Rating.Companion.Criteria.USER_RATING_SOFT.id)
        }
        bind.bsdUserRating3.setOnClickListener {
            updateRatingView(arrayListOf(Rating.Companion.Criteria.USER_RATING_SCAMP.id))
            UserRatingAnimationHelper.animateCriteriaOnClick(mActivity, bind, Rating.Companion.Criteria.USER_RATING_SCAMP.id)
        }
        bind.bsdUserRating4.setOnClickListener {
            updateRatingView(arrayListOf(Rating.Companion.Criteria.USER_RATING_ORIGINAL.id))
            UserRatingAnimationHelper.animateCriteriaOnClick(mActivity, bind, Rating.Companion.Criteria.USER_RATING_ORIGINAL.id)
        }
        bind.bsdUserRating5.setOnClickListener {
            updateRatingView(arrayListOf(Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id))
            UserRatingAnimationHelper.animateCriteriaOnClick(mActivity, bind, Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.id)
        }
    }

    fun disableClicks() {
        bind.bsdUserRatingImage1.isEnabled = false
        bind.bsdUserRatingImage2.isEnabled = false
        bind.bsdUserRatingImage3.isEnabled = false
        bind.bsdUserRatingImage4.isEnabled = false
        bind.bsdUserRatingImage5.isEnabled = false
    }

    /**
     * Empty lambdas replace the listeners, so the containers stay clickable but taps do nothing.
     */
    fun cancelOnRatingClickListener() {
        bind.bsdUserRating1.setOnClickListener { }
        bind.bsdUserRating2.setOnClickListener { }
        bind.bsdUserRating3.setOnClickListener { }
        bind.bsdUserRating4.setOnClickListener { }
        bind.bsdUserRating5.setOnClickListener { }
    }
}
