/*
 * Decides, during onboarding in Ac_Launch, whether to show a step's fragment or skip it through
 * onboardingNext, based on the account's data.
 */
package com.zenneto.helper

import android.os.Bundle

import com.zenneto.data.realmAum.account.Account
import com.zenneto.ui.activity.main.Ac_Launch

object OnBoardingHelper {
  fun brdToPictures(activity: Ac_Launch, account: Account?, isFacebook: Boolean) {
    // A missing account, user, summary or picture list counts as zero pictures, so the step is
    // shown.
    val picturesHas = account?.user?.summary?.pictures?.size ?: 0
    if(picturesHas == 0)
        brdNextFragment(activity, "Onboarding_Pictures", isFacebook)
      else
        activity.onboardingNext("Onboarding_Pictures", account, isFacebook)
  }


  fun brdToConfirmCity(activity: Ac_Launch, account: Account?, isFacebook: Boolean) {
    if(account?.user?.more?.confirmCity == 1) {
      brdNextFragment(activity, "Onboarding_ConfirmCity", isFacebook)
    } else {
      activity.onboardingNext("Onboarding_ConfirmCity", account, isFacebook)
    }
  }

  private fun brdNextFragment(mActivity: Ac_Launch, tag: String, isFacebook: Boolean, bundle: Bundle? = null) {
    // Only the first shown step is recorded; later steps leave it unchanged.
    if (mActivity.firstOnboardingTag == null) mActivity.firstOnboardingTag = tag
    val extras = bundle ?: Bundle()
    extras.putBoolean("EXTRA_FROM_FACEBOOK", isFacebook)
    mActivity.toFragment(tag, extras)
  }
}
