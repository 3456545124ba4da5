package com.talravan.ui.search

import com.talravan.data.Result
import com.talravan.data.ResultState

/**
 * POST failures always trigger a notification; GET failures only do when includeGet is set.
 */
fun Result.needsErrorNotification(includeGet: Boolean): Boolean =
    action == ResultState.Action.POST_SEARCH_SETTINGS ||
        (includeGet && action == ResultState.Action.GET_SEARCH_SETTINGS)
