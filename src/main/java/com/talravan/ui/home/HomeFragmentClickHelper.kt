/*
 * Stateless object whose suspend functions only forward each header icon click to the matching
 * HomeFragment method.
 */
package com.talravan.ui.home

/**
 * Click handlers of the home header icons, run from the fragment's view lifecycle scope.
 */
object HomeFragmentClickHelper {

    suspend fun magicModeIconClick(fragment: HomeFragment) {
        fragment.magicRewardClick()
    }

    suspend fun boostIconClick(fragment: HomeFragment) {
        fragment.boostClick()
    }
}
