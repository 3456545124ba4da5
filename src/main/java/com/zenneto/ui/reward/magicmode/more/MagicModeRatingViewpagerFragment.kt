/*
 * Shows a user's five rating criteria as percent labels and progress bars, plus a headline naming
 * the strongest criterion with an animated percentage. On the first onResume after each view
 * creation, init hides the data block. It then uses a Rating cached in RatingDao for the user's id
 * if canDisplay is true, and otherwise calls ApiCall.getRatingsOld with getRatingsCallback. A
 * fetched rating that can be displayed is stamped with the user id, saved to RatingDao and shown.
 * A rating that cannot be displayed, an API error or a failure shows an error text instead.
 * showRatings passes the criteria map to setBestRating, fills the graph and then reveals the data
 * block.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.User
import com.zenneto.data.user.rating.Rating
import com.zenneto.data.user.rating.RatingDao
import com.zenneto.databinding.RatingViewpagerFragmentBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagicModeRatingViewpagerFragment : Fragment() {
    lateinit var bind: RatingViewpagerFragmentBinding
    lateinit var mActivity: LoggedActivity
    var user: User? = null
    /**
     * Lets onResume run init only once per view created by onViewCreated, so later resumes reuse
     * what is already on screen.
     */
    private var shouldExecuteOnResume = false

    /*================================================================================
    |   Callbacks                                                                    |
    ================================================================================*/
    fun getRatingsCallback(): BaseCallback<ApiReturn> = BaseCallback(mActivity, object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            when (val status = response.getStatus()) {
                CallbackStatus.SUCCESS -> {
                    // A missing body or first item gives a null rating, which takes the else
                    // branch just like a rating that cannot be displayed; that message includes
                    // the user's pseudo.
                    val rating = response.body()?.firstItem?.let { Parser.parseRating(it) }
                    if (rating?.canDisplay() == true) {
                        // Ties the rating to its user so that RatingDao.get(user.id) in init finds
                        // it next time; with no user the id becomes 0.
                        rating.userId = user?.id ?: 0L
                        RatingDao.update(rating)
                        showRatings(rating)
                    } else {
                        setError(AumApp.getString(R.string.magic_mode_rating_incomplete, user?.summary?.pseudo))
                    }
                }
                CallbackStatus.ERROR -> setError(APIError.getErrorMessage(response))
                else -> APIError.logWrongResponseParsing(status)
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            setError(APIError.getFailureMessage(t))
        }
    })

    /*================================================================================
    |   Override Functions                                                           |
    ================================================================================*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RatingViewpagerFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before onResume reaches init, which may build getRatingsCallback from it.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        shouldExecuteOnResume = true
    }

    override fun onResume() {
        super.onResume()
        if (!shouldExecuteOnResume) {
            return
        }

        init()
        shouldExecuteOnResume = false
    }

    /*================================================================================
    |   Functions                                                                    |
    ================================================================================*/
    fun init() {
        // Hides the data block and shows the loader while the rating is looked up; showRatings
        // reverses this once data is ready.
        setVisibility(false)
        user?.let {
            val rating = RatingDao.get(it.id)
            if (rating?.canDisplay() == true) {
                showRatings(rating)
            } else {
                ApiCall.getRatingsOld(user?.id, getRatingsCallback())
            }
        }
    }

    fun showRatings(rating: Rating) {
        setBestRating(
            hashMapOf(
                Rating.Companion.Criteria.USER_RATING_WRITING.type to rating.writing,
                Rating.Companion.Criteria.USER_RATING_SOFT.type to rating.soft,
                Rating.Companion.Criteria.USER_RATING_SCAMP.type to rating.scamp,
                Rating.Companion.Criteria.USER_RATING_ORIGINAL.type to rating.original,
                Rating.Companion.Criteria.USER_RATING_ADVENTUROUS.type to rating.adventurous
            )
        )
        setRatingsGraph(rating)
        setVisibility(true)
    }

    /**
     * Returns the key of the largest value and treats null values as 0. The comparison is strict,
     * so on a tie the entry met first in the HashMap's iteration order wins, and an empty map
     * yields an empty string. For example, writing 40, soft 70 and scamp null give soft, since 70
     * beats both 40 and 0.
     */
    fun getBestRatingType(ratings: HashMap<String, Int?>): String {
        var bestRating: Map.Entry<String, Int?>? = null
        val it: Iterator<Map.Entry<String, Int?>> = ratings.iterator()

        if (it.hasNext()) {
            bestRating = it.next()
            var maxValueInMap = bestRating.value ?: 0

            while (it.hasNext()) {
                val currentEntry = it.next()
                val currentValue = currentEntry.value ?: 0

                if (maxValueInMap < currentValue) {
                    bestRating = currentEntry
                    maxValueInMap = currentValue
                }
            }
        }
        return bestRating?.key ?: ""
    }

    fun setBestRating(ratings: HashMap<String, Int?>) {
        val bestRating = getBestRatingType(ratings)

        // The headline animates to the best criterion's value, or 0 if that value is null, and
        // each step is formatted together with that criterion's label string.
        AnimationHelper.percentageAnimation(1000, ratings[bestRating] ?: 0) {
            bind.title.text = AumApp.getString(
                R.string.rating_percent,
                it,
                AumApp.getString(Rating.getCriteriaFromType(bestRating).string)
            )
        }
    }

    /**
     * Each criterion gets its formatted percent text from Rating and its raw value on the matching
     * progress bar.
     */
    fun setRatingsGraph(rating: Rating) {
        bind.writingPercent.text = rating.writingPercent
        bind.writingProgress.setProgress(rating.writing)

        bind.softPercent.text = rating.softPercent
        bind.softProgress.setProgress(rating.soft)

        bind.scampPercent.text = rating.scampPercent
        bind.scampProgress.setProgress(rating.scamp)

        bind.originalPercent.text = rating.originalPercent
        bind.originalProgress.setProgress(rating.original)

        bind.adventurousPercent.text = rating.adventurousPercent
        bind.adventurousProgress.setProgress(rating.adventurous)
    }

    /**
     * true shows the data block and hides the loader, false does the reverse, and the error text
     * is left untouched.
     */
    private fun setVisibility(isVisible: Boolean) {
        AnimationHelper.toggleAlphaAnimation(
            200,
            if (isVisible) View.VISIBLE else View.GONE,
            bind.dataBloc
        )

        AnimationHelper.toggleAlphaAnimation(
            200,
            if (isVisible) View.GONE else View.VISIBLE,
            bind.loader
        )
    }

    /**
     * Hides only the loader and shows the error text; a null message keeps the previous text.
     */
    private fun setError(errorText: String?) {
        AnimationHelper.toggleAlphaAnimation(
            200,
            View.VISIBLE,
            bind.errorText
        )

        AnimationHelper.toggleAlphaAnimation(
            200,
            View.GONE,
            bind.loader
        )

        errorText?.let { bind.errorText.text = it }
    }

    /*================================================================================
    |   Static                                                                       |
    ================================================================================*/
    companion object {
        /**
         * Assigns the public user field directly after construction.
         */
        fun newInstance(user: User?) = MagicModeRatingViewpagerFragment().apply {
            this.user = user
        }
    }
}
