/*
 * Loads a user's profile from the API for the card currently shown in a swipe card container and
 * fills the card's profile views with the result. getUserForCard picks the fields and includes to
 * request, shows the loader for a full load, and starts the call only when user fields are
 * requested. getUserCallback handles the reply. It stores the parsed user, pushes it to the card's
 * controller, and rebinds the header and full profile when the card still belongs to that user. It
 * also adds a visit to the activity score unless the visit is silent.
 */
package com.zenneto.helper.swipe

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zenneto.cardswipe.CardContainer
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.ProfileOtherBlocBinding
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.tracking.ActivityScoreHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.helper.user.profile.UserProfileHelper
import com.zenneto.network.APIError
import com.zenneto.network.TrackerHelper
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.profile.ProfileScreenViewModel
import com.zenneto.ui.swipe.SwipeCardUserController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CardContainerUserHelper {

    fun getUserForCard(activity: LoggedActivity, cardContainer: CardContainer, profileBinding: ProfileOtherBlocBinding, user: User, needRefreshMatchingSurvey: Boolean, trackHeader: TrackerHelper.Track?) {
        // When only the matching survey needs refreshing, only the fifth flag is set and the
        // loader stays hidden. Otherwise all five flags are set and the loader is shown until the
        // callback hides it.
        val szOpts = if (needRefreshMatchingSurvey) {
            user.getFieldsAndIncludes(false, false, false, false, true)
        } else {
            profileBinding.loader.visibility = View.VISIBLE
            user.getFieldsAndIncludes(true, true, true, true, true)
        }

        // No request is made when the options carry no user fields. The user's needSilent value is
        // passed both to the callback and to the call itself.
        if (!szOpts["fields[user]"].isNullOrEmpty()) {
            ApiCall.getUserOld(user, szOpts, getUserCallback(activity, cardContainer, profileBinding, user.needSilent),
                    user.needSilent, trackHeader)
        }
    }

    /**
     * Wraps the Retrofit callback in BaseCallback with the activity. isSilentVisit decides whether
     * a successful load counts as a visit for the activity score.
     */
    fun getUserCallback(activity: LoggedActivity, cardContainer: CardContainer, profileBinding: ProfileOtherBlocBinding, isSilentVisit: Boolean) = BaseCallback(activity, object : Callback<ApiReturn?> {
        override fun onResponse(call: Call<ApiReturn?>, response: Response<ApiReturn?>) {
            // The loader is hidden on every response, whatever its status, in the same way as in
            // onFailure.
            profileBinding.loader.visibility = View.GONE
            when (response.getStatus()) {
                CallbackStatus.SUCCESS -> {
                    // Only the first item of the body is parsed, together with the included
                    // resources. A missing body or item, or a parse that returns null, ends the
                    // success branch with no update.
                    response.body()?.firstItem?.let { data ->
                        ParserAccountUser.parseUser(data, response.body()?.included)?.let { parsedUser ->
                            UserDao.update(parsedUser)
                            // The cast throws when the card has no controller or its controller is
                            // not a SwipeCardUserController. The exception is logged and the
                            // profile binding below still runs.
                            try {
                                (cardContainer.cardModel?.cardController as SwipeCardUserController).updateViewModel(parsedUser)
                            } catch (e: Exception) {
                                FirebaseCrashlyticsHelper.logError("CardModel.cardController", Exception("$e - is not a SwipeCardUserController"))
                            }

                            // The views are rebound only when the card's model id equals the
                            // fetched user's id, so a reply for a different user leaves the shown
                            // profile as it is.
                            if (parsedUser.id == cardContainer.cardModel?.id) {
                                val viewModel = cardContainer.cardModel?.screenViewModel as? ProfileScreenViewModel
                                // The header gets the view model's data rather than parsedUser,
                                // wrapped in a new MutableLiveData that holds that value.
                                profileBinding.blocProfileHeader.setUser(MutableLiveData<User>().apply { value = viewModel?.data })
                                profileBinding.blocProfileHeader.setProfileActionListener(viewModel)
                                UserProfileHelper.bindFullProfile(activity, profileBinding, parsedUser)
                            }

                            if (!isSilentVisit) ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.VISIT)
                        }
                    }
                }
                CallbackStatus.ERROR -> {
                    APIError.showErrorMessage(response)
                }

                else -> {
                    // Any status other than SUCCESS or ERROR is only logged.
                    APIError.logWrongResponseParsing(response.getStatus())
                }
            }

        }

        override fun onFailure(call: Call<ApiReturn?>, t: Throwable) {
            profileBinding.loader.visibility = View.GONE
            APIError.showFailureMessage(t)
        }
    })
}
