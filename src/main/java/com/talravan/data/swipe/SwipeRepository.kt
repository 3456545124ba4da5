/*
 * Stores the swipe tutorial's seen flag as a preference boolean that is false until
 * markTutorialAsSeen sets it.
 */
package com.talravan.data.swipe

import javax.inject.Inject
import com.talravan.Constants
import com.talravan.helper.preferences.SharedPreferencesHelper

class SwipeRepository @Inject constructor() {

  fun isTutorialSeen(): Boolean {
    return SharedPreferencesHelper.get()
        .getBoolean(Constants.Preference.SWIPE_TUTO.key, false)
  }

  fun markTutorialAsSeen() {
    // The first apply is Kotlin's scope function, and the trailing apply() saves the edit.
    SharedPreferencesHelper.get().edit().apply {
      putBoolean(Constants.Preference.SWIPE_TUTO.key, true)
    }.apply()
  }
}
