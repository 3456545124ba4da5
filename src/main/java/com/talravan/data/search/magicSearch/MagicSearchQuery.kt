/*
 * Holds a magic-search query string together with its BiTrackerHelper source value, compared by
 * value as a data class.
 */
package com.talravan.data.search.magicSearch

import com.talravan.helper.tracking.bi.BiTrackerHelper

data class MagicSearchQuery(
    val query: String,
    val sourceValue: BiTrackerHelper.MagicSearchSourceValue
)
