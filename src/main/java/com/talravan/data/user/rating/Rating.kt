/*
 * Holds rating percents per criterion and derives the title shown for them. Criteria ties each
 * criterion to its API id and type, string, icon and color, and getPercent reads the matching
 * field. topCriteria, titlePercent and titleRes all work by scanning Criteria.entries.
 * getCriteriaFromType maps API values back to an entry and throws NoSuchElementException when none
 * matches.
 */
package com.talravan.data.user.rating

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.talravan.R
import com.talravan.ui.compose.theme.rating_adventurous
import com.talravan.ui.compose.theme.rating_original
import com.talravan.ui.compose.theme.rating_scamp
import com.talravan.ui.compose.theme.rating_soft
import com.talravan.ui.compose.theme.rating_writing
import kotlinx.serialization.Serializable

/**
 * Ratings a user received, as percents per criterion; stored as JSON in the user row, and
 * createdDate (ms) dates it for the 20-minute cache of RatingRepository.
 */
@Serializable
data class Rating(
    val writing: Int? = null,
    val soft: Int? = null,
    val scamp: Int? = null,
    val original: Int? = null,
    val adventurous: Int? = null,
    val createdDate: Long = 0,
) {
    /**
     * The best rated criterion, which gives the rating its title; null when nothing is rated.
     */
    private val topCriteria: Criteria?
        get() = Criteria.entries
            .filter { criteria -> criteria.getPercent(this) > 0 }
            .maxByOrNull { criteria -> criteria.getPercent(this) }

    /**
     * Ties go to the criterion listed first in Criteria, because maxByOrNull keeps the first
     * largest value. For example, writing 40 and soft 40 gives WRITING and 40.
     */
    val titlePercent: Int?
        get() = topCriteria?.getPercent(this)

    /**
     * Falls back to the WRITING string when nothing is rated, while titlePercent is then null.
     * Check canDisplay before showing either.
     */
    @get:StringRes
    val titleRes: Int
        get() = (topCriteria ?: Criteria.WRITING).string

    /**
     * False while no criterion has been rated yet.
     */
    fun canDisplay(): Boolean = topCriteria != null

    companion object {
        /**
         * Rating criteria; id is what POST ratings/{id} sends, type what rated/{id} returns.
         */
        enum class Criteria(
            val id: Int,
            val type: String,
            @StringRes val string: Int,
            @DrawableRes val drawable: Int,
            val color: Color,
        ) {
            WRITING(1, "writing", R.string.user_rating_writing, R.drawable.ic_rating_writing, rating_writing),
            SOFT(2, "soft", R.string.user_rating_soft, R.drawable.ic_rating_soft, rating_soft),
            SCAMP(3, "scamp", R.string.user_rating_scamp, R.drawable.ic_rating_scamp, rating_scamp),
            ORIGINAL(4, "original", R.string.user_rating_original, R.drawable.ic_rating_original, rating_original),
            ADVENTUROUS(5, "adventurous", R.string.user_rating_adventurous, R.drawable.ic_rating_adventurous, rating_adventurous);

            /**
             * A missing percent counts as 0, which also keeps unrated criteria out of topCriteria.
             */
            fun getPercent(rating: Rating): Int = when (this) {
                WRITING -> rating.writing
                SOFT -> rating.soft
                SCAMP -> rating.scamp
                ORIGINAL -> rating.original
                ADVENTUROUS -> rating.adventurous
            } ?: 0
        }

        /**
         * Maps a criterion sent by rated/{id}, by its type or its id.
         */
        fun getCriteriaFromType(type: String): Criteria =
            Criteria.entries.first { criteria -> criteria.type == type || criteria.id.toString() == type }
    }
}
