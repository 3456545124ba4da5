/*
 * Sends the TO_MAGIC_SEARCH broadcast with the query and its source as extras. No search runs
 * unless a receiver for that action is registered.
 */
package com.talravan.helper.search

import com.talravan.helper.BroadcastHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper

/**
 * Starts a magic search from anywhere (profile chips, hashtags): the logged activity's broadcast
 * listener receives the query and its source and runs the search.
 */
object MagicSearchHelper {

    fun toMagicSearch(query: String, sourceValue: BiTrackerHelper.MagicSearchSourceValue) {
        BroadcastHelper.throwBroadcast(
            "TO_MAGIC_SEARCH",
            hashMapOf(
                "MAGIC_SEARCH_QUERY" to query,
                "MAGIC_SEARCH_SOURCE_VALUE" to sourceValue
            )
        )
    }
}
