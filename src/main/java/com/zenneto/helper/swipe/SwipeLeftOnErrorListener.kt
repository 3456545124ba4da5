/*
 * Error listener that swipes the given card container left whenever any error type is reported.
 */
package com.zenneto.helper.swipe

import com.zenneto.cardswipe.CardContainer
import com.zenneto.helper.error.ErrorHelper

class SwipeLeftOnErrorListener(val cardContainer: CardContainer) : ErrorHelper.OnErrorActionListener {
    override fun onError(errorType: ErrorHelper.ErrorType) {
        cardContainer.swipeLeft()
    }
}
