/*
 * Binds another user's profile block in its partial, full, error and hidden states, and builds the
 * profile toolbar menu. The error and hidden states blur the profile layout only while the card
 * controller's blurred flag is false, then set the flag. The blur is applied inside a runnable
 * posted to the layout, and if composing it throws, a translucent grey background is used instead.
 * Error views send retries to refreshProfile, search errors to home, and dead or blocked profiles
 * to a left swipe of the card container. updateMenu clears and rebuilds the toolbar menu on every
 * call.
 */
package com.zenneto.helper.user.profile

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.cardswipe.CardContainer
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.ProfileOtherBlocBinding
import com.zenneto.extension.ResourceExtension.getColor
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.report.ReportHelper
import com.zenneto.helper.swipe.CardContainerUserHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.CancelableDialog
import com.zenneto.ui.profile.MyProfileFragment
import com.zenneto.ui.swipe.SwipeCardUserController
import com.zenneto.ui.swipe.SwipeFragment
import jp.wasabeef.blurry.Blurry
import jp.wasabeef.blurry.Blurry.Composer

object UserProfileHelper {

    /**
     * Passes every argument straight to CardContainerUserHelper.getUserForCard.
     */
    fun bindNotFullProfile(activity: LoggedActivity, cardContainer: CardContainer , profileBinding: ProfileOtherBlocBinding, user: User, needRefreshMatchingSurvey: Boolean = false, trackHeader: TrackerHelper.Track?) {
        CardContainerUserHelper.getUserForCard(activity, cardContainer, profileBinding, user, needRefreshMatchingSurvey, trackHeader)
    }

    fun bindFullProfile(activity: LoggedActivity, profileBinding: ProfileOtherBlocBinding, user: User) {
        ChipsHelper.setHashtags(user, profileBinding.blocProfileHeader.profileHashtags, false)
        UserProfileViewHelper.constructProfileSections(activity, profileBinding.profileSectionsContent, user, null, false)
        // A null summary counts as not blocked, so the magic mode button can still show.
        if (MagicModeHelper.isActivated && user.summary?.isBlocked != true) MagicModeHelper.setMagicModeButton(activity, user, profileBinding) else profileBinding.magicModeLogo.visibility = View.GONE
    }
    
    fun bindErrorProfile(activity: LoggedActivity, cardContainer: CardContainer? = null, userId: String? = null, profileBinding: ProfileOtherBlocBinding, cardController: SwipeCardUserController, errorText: String, errorType: ErrorHelper.ErrorType) {
        // Only the first error bind on a card blurs. Later binds just replace the error layout, so
        // blurs are not stacked.
        if (cardController.blurred.not()) {
            Blurry.delete(profileBinding.layout)
            // Radius 35 with a grey tint and a 300 ms animation. The error layout is set up only
            // after the blur, inside the posted runnable.
            postOnto(Blurry.with(activity).radius(35).color(getColor(R.color.gray_dark_translucent50)).animate(300), activity, cardContainer, userId, profileBinding, errorText, errorType)
            cardController.blurred = true
        } else setErrorLayout(activity, cardContainer, userId, profileBinding, errorText, errorType)
    }

    fun bindHiddenProfile(activity: LoggedActivity, profileBinding: ProfileOtherBlocBinding, cardController: SwipeCardUserController) {
        if (cardController.blurred.not()) {
            Blurry.delete(profileBinding.layout)
            // The hidden state uses a stronger radius of 120 with no tint and shows no error view.
            postOnto(Blurry.with(activity).radius(120), profileBinding)
            cardController.blurred = true
        }
    }

    fun postOnto(composer: Composer, profileBinding: ProfileOtherBlocBinding) {
        // The container background is cleared before the blur and set to translucent grey only if
        // composing the blur fails.
        profileBinding.layout.post {
            try {
                profileBinding.errorContainer.background = null
                composer.onto(profileBinding.layout)
            } catch (_: Exception) {
                profileBinding.errorContainer.setBackgroundColor(getColor(R.color.gray_dark_translucent70))
            }
            // Both button actions are set to null for a hidden profile.
            UserProfileHeaderHelper.setButtonsAction(null, null, profileBinding.btnLeft, profileBinding.btnRight)
        }
    }

    fun postOnto(composer: Composer, activity: LoggedActivity, cardContainer: CardContainer?, userId: String?, profileBinding: ProfileOtherBlocBinding, errorText: String, errorType: ErrorHelper.ErrorType) {
        profileBinding.layout.post {
            try {
                profileBinding.errorContainer.background = null
                composer.onto(profileBinding.layout)
            } catch (_: Exception) {
                profileBinding.errorContainer.setBackgroundColor(getColor(R.color.gray_dark_translucent70))
            }
            setErrorLayout(activity, cardContainer, userId, profileBinding, errorText, errorType)
        }
    }

    fun setErrorLayout(activity: LoggedActivity, cardContainer: CardContainer?, userId: String?, profileBinding: ProfileOtherBlocBinding, errorText: String, errorType: ErrorHelper.ErrorType) {
        // Any earlier error view is removed, so repeated calls show just one.
        profileBinding.errorContainer.removeAllViews()
        profileBinding.errorContainer.addView(ErrorHelper.getErrorView(errorText, errorType, true, object : ErrorHelper.OnErrorActionListener {
            override fun onError(errorType: ErrorHelper.ErrorType) {
                when(errorType) {
                    // Error types not listed here do nothing when their action fires.
                    ErrorHelper.ErrorType.ERROR_TYPE_RETRY, ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> refreshProfile(activity, userId)
                    ErrorHelper.ErrorType.ERROR_TYPE_SEARCH -> activity.toHome()
                    ErrorHelper.ErrorType.ERROR_TYPE_PROFILE_DEAD_OR_BLOCKED -> cardContainer?.swipeLeft()
                }
            }
        }), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        profileBinding.errorContainer.visibility = View.VISIBLE
        profileBinding.blocProfileHeader.profileHashtags.visibility = View.GONE
        profileBinding.profileSectionsContent.visibility = View.GONE
        UserProfileHeaderHelper.setButtonsAction(null, null, profileBinding.btnLeft, profileBinding.btnRight)
        // INVISIBLE rather than GONE, so the buttons keep their space in the layout.
        profileBinding.btnLeft.visibility = View.INVISIBLE
        profileBinding.btnRight.visibility = View.INVISIBLE
    }


    fun updateMenu(activity: LoggedActivity, toolbar: Toolbar, user: User?, sendActionCallback: (User, String) -> BaseCallback<ApiReturn>) {

        var menuToFake: MenuItem?
        var menuToBlock: MenuItem?

        toolbar.menu.clear()
        // Hidden users, and users who are both faked and blocked, end up with an empty menu. A
        // user who is faked but not blocked still gets the menu.
        user?.takeUnless { it.isHidden || (it.summary?.isFaked == true && it.summary?.isBlocked == true) }?.let {
            toolbar.inflateMenu(R.menu.menu_profile_other)
            toolbar.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.menu_discuss -> activity.toThread(user.id)
                    R.id.menu_fake -> ReportHelper.reportUserOld(activity, user, TrackerHelper.SourceType.PROFILE.type, TrackerHelper.SourceValue.CLICK.value, sendActionCallback)
                    R.id.menu_block -> CancelableDialog(activity, object : CancelableDialog.OnActionListener {
                        override fun onAccepted() {
                            // The block request starts only after the dialog is accepted, and its
                            // callback comes from sendActionCallback with the "BLOCK" action.
                            ApiCall.blockUserOld(user.id, sendActionCallback(user, "BLOCK"))
                        }
                    }, user.userBlockWarning, AumApp.getString(R.string.dialog_confirm))
                }
                // Returning true marks every item click as handled.
                true
            }
            menuToFake = toolbar.menu?.findItem(R.id.menu_fake)
            menuToBlock = toolbar.menu?.findItem(R.id.menu_block)
            val menuToDiscuss = toolbar.menu.findItem(R.id.menu_discuss)
            val myAccount = AccountDao.get()
            // The comparisons use == false, so a null summary hides both the fake and block items.
            menuToFake?.isVisible = user.summary?.isFaked == false
            menuToBlock?.isVisible = user.summary?.isBlocked == false
            // Discuss shows only when the mutual agreement module is off, the account's sex is 1,
            // and inContact is not true. For example, inContact null with sex 1 shows it, while
            // sex 2 hides it.
            menuToDiscuss.isVisible = !ApplicationDao.isModuleMutualAgreementEnabled && (myAccount?.sex == 1 && user.summary?.inContact != true)
        }
    }

    fun refreshProfile(activity: LoggedActivity, userId: String?, needRefreshMyProfile: Boolean = false) {
        // The My_Profile fragment is re-initialised only if it is found and currently visible.
        if (needRefreshMyProfile) (FragmentHelper.findFragment(activity, "My_Profile") as MyProfileFragment?)?.takeUnless { it.isVisible.not() }?.initOnVisible()
        // Once the cache timers for userId are reset, the callback re-inits the first visible
        // fragment only when it is a SwipeFragment.
        UserDao.resetAllCacheTimers(userId) {
            (FragmentHelper.getFirstVisibleFragment(activity) as? SwipeFragment)?.init()
        }
    }

}
