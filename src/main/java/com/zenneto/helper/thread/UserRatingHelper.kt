/*
 * Drives the sheet where the user rates another user on fixed criteria. showRatingBloc stores the
 * target user id and asks the API which criteria are already rated. Its callback builds and shows
 * a UserRatingBSD, may load stats, and updates the stored refusal counter when the sheet is
 * dismissed. postRating sends the chosen criteria, and its callback either switches the sheet to
 * its rated state or closes it. All callbacks share the userId, refuseRating and userRatingBSD
 * state held here, so showRatingBloc has to run before postRating.
 */
package com.zenneto.helper.thread

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.rating.Rating
import com.zenneto.data.util.ratingCondition.RatingConditionDao
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.user.rating.UserRatingBSD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UserRatingHelper {

    /**
     * Stays true until an existing or newly posted rating is seen, and is read when the sheet is
     * dismissed to decide whether to count a refusal.
     */
    var refuseRating = true
    var userId: Long? = null
        private set
    var userRatingBSD: UserRatingBSD? = null

    fun showRatingBloc(activity: LoggedActivity, userId: Long?, popup: Boolean) {
        this.userId = userId
        // Reset for each new sheet so that a rating from an earlier user does not carry over.
        this.refuseRating = true
        ApiCall.getRated(this.userId, getRatedCallback(activity, popup))
    }

    fun postRating(activity: LoggedActivity, criterias: List<Int>) {

        val ratings: HashMap<String, String> = HashMap()

        for (criteria in criterias) {
            val cleanCriteria = criteria.toString()
            // Each criterion becomes a form field named after its id, with the id as value:
            // criterion 3 gives criteria[3]=3. Duplicate ids collapse into one entry.
            ratings["criteria[$cleanCriteria]"] = cleanCriteria
        }

        // Rating clicks stay disabled while the request runs and are re-enabled only on success,
        // in postRatingCallback.
        userRatingBSD?.cancelOnRatingClickListener()
        ApiCall.postRatings(userId, ratings, postRatingCallback(activity))
    }

    fun getRatedCallback(activity: LoggedActivity, popup: Boolean): BaseCallback<ApiReturn> {
        return BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {

                    CallbackStatus.SUCCESS -> {
                        // Parses the first item into already-rated criteria and maps them to
                        // criterion ids. An empty list is turned into null, so the sheet receives
                        // null rather than an empty list.
                        val criterias = response.body()?.getFirstItem()?.let { Parser.parseRated(it) }?.criteria?.ifEmpty { null }?.map { Rating.getCriteriaFromType(it).id }?.toCollection(ArrayList())

                        // Existing ratings mean this user was already rated, so dismissing the
                        // sheet will not count as a refusal.
                        if (!criterias.isNullOrEmpty()) {
                            refuseRating = false
                            if (ApplicationDao.isModuleUserRatingStatsEnable()) ApiCall.getRatingsOld(userId, getRatingsCallback(activity))
                        }

                        userRatingBSD = UserRatingBSD(criterias, object : BaseBSD.BSDBaseListener {
                            override fun onDismissListener() {
                                val ratingCondition = RatingConditionDao.get()
                                // Only a popup sheet closed without rating increases refuseCount,
                                // and any rating resets it to zero. update is called even when no
                                // rating condition is stored.
                                if (refuseRating) {
                                    if (popup) ratingCondition?.apply { refuseCount++ }
                                } else ratingCondition?.apply { refuseCount = 0 }
                                RatingConditionDao.update(ratingCondition)
                            }
                        })
                        userRatingBSD?.show(activity)
                    }
                    CallbackStatus.ERROR -> APIError.showErrorMessage(response)
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                APIError.showFailureMessage(t)
            }
        })
    }

    fun getRatingsCallback(activity: LoggedActivity): BaseCallback<ApiReturn> {
        return BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {

                        val rating = response.body()?.getFirstItem()?.let { Parser.parseRating(it) }

                        // Stats animate only when the parsed rating allows display and the stats
                        // module is enabled; otherwise the sheet stays as it is.
                        if (rating?.canDisplay() == true && ApplicationDao.isModuleUserRatingStatsEnable()) {
                            userRatingBSD?.showRatingStatBlocAnimation()
                            userRatingBSD?.statsAnimation(rating)
                        }
                    }
                    // A failed stats request closes the whole sheet, not only the stats area.
                    CallbackStatus.ERROR -> {
                        userRatingBSD?.dismiss()
                        APIError.showErrorMessage(response)
                    }
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                userRatingBSD?.dismiss()
                APIError.showFailureMessage(t)
            }
        })
    }

    fun postRatingCallback(activity: LoggedActivity): BaseCallback<ApiReturn> {
        return BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {

                    CallbackStatus.SUCCESS -> {
                        // Set before the sheet can be dismissed below, so that dismissal is not
                        // counted as a refusal.
                        refuseRating = false
                        userRatingBSD?.bind?.bsdUserRatingTitle?.text = AumApp.getString(R.string.user_rating_rated_title)
                        val rating = response.body()?.getFirstItem()?.let { Parser.parseRating(it) }

                        if (rating?.canDisplay() == true && ApplicationDao.isModuleUserRatingStatsEnable()) {
                            userRatingBSD?.showRatingStatBlocAnimation()
                            userRatingBSD?.statsAnimation(rating)
                        }
                        else {
                            userRatingBSD?.dismiss()
                            NotificationHelper.displayNotification(R.string.user_rating_feedback)
                        }
                        // Re-enables the clicks that were disabled in postRating.
                        userRatingBSD?.initOnRatingClickListener()
                        // An APP_REVIEW broadcast is sent after every successful rating, whether
                        // or not stats were shown.
                        BroadcastHelper.throwBroadcast("APP_REVIEW")
                    }
                    CallbackStatus.ERROR -> {
                        userRatingBSD?.dismiss()
                        APIError.showErrorMessage(response)
                    }
                    else -> APIError.logWrongResponseParsing(response.getStatus())
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                userRatingBSD?.dismiss()
                APIError.showFailureMessage(t)
            }
        })
    }
}
