/*
 * Models one news entry and builds its display strings from Android resources through App.
 * getTitle and getText choose the wording from type, sender and hidden flag, and received charms
 * go through getCharmReceivedText. getGroupedList collapses adjacent entries of the same type, and
 * the resulting grouped counter drives the grouped charm wording.
 */
package com.talravan.domain.news

import com.talravan.App
import com.talravan.R
import com.talravan.data.news.NewsEntity
import com.talravan.data.user.UserEntity
import com.talravan.helper.TimestampHelper

data class News(
    val id: String,
    val type: NewsEntity.Type,
    val timestamp: Long = 0,
    val label: String? = null,
    val data: Int? = null,
    val grouped: Int = 0,
    val from: UserEntity? = null
) {

    /**
     * A hidden sender gives an empty string rather than null. A survey request from sender id "1"
     * is checked first, so it wins even when that sender is hidden. Any other case falls back to
     * the sender's pseudo.
     */
    fun getTitle(): String? {
        return when {
            type == NewsEntity.Type.MATCHING_SURVEY_REQUEST && from?.id == "1" -> {
                App.getString(R.string.news_pseudo_survey_request)
            }
            from != null && from.isHidden -> {
                ""
            }
            else -> from?.summary?.pseudo
        }
    }

    fun getText(): String? {
        return when {
            // A non-null label overrides every type-based text. Types without a branch below give
            // null.
            label != null -> label
            type == NewsEntity.Type.CHARM_RECEIVED -> getCharmReceivedText()
            type == NewsEntity.Type.MAIL_RECEIVED -> {
                if (from != null && from.isHidden) {
                    App.getString(R.string.news_type_mail_received_is_hidden)
                } else {
                    App.getString(R.string.news_type_mail_received)
                }
            }

            type == NewsEntity.Type.VISIT_RECEIVED -> {
                if (from != null && from.isHidden) {
                    App.getString(R.string.news_type_visit_received_is_hidden)
                } else {
                    App.getString(R.string.news_type_visit_received)
                }
            }

            type == NewsEntity.Type.PROFILE_UPDATED ->
                App.getString(R.string.news_type_profile_updated)

            type == NewsEntity.Type.PICTURE_ADDED -> App.getString(R.string.news_type_picture_added)
            type == NewsEntity.Type.COVER_UPDATED -> App.getString(R.string.news_type_cover_updated)
            type == NewsEntity.Type.CHARM_ACCEPTED -> App.getString(R.string.news_type_charm_accepted)
            type == NewsEntity.Type.SMARTPHOTO -> App.getString(R.string.news_type_smartchoice)
            // Text depends on isMatchingSurveyCompleted(): with positive data, data is formatted
            // into the string; otherwise the wording for "other only" is used.
            type == NewsEntity.Type.MATCHING_SURVEY_COMPLETED_BY_OTHER ->
                if (isMatchingSurveyCompleted()) {
                    App.getString(R.string.news_type_matching_survey_completed_by_other_me, data)
                } else {
                    App.getString(R.string.news_type_matching_survey_completed_by_other_and_not_me)
                }

            // The charm plural form is chosen from data, or from 0 when data is null. data itself
            // is passed unchanged as the amount argument.
            type == NewsEntity.Type.REWARD_CHARMS -> App.getString(
                R.string.news_type_reward,
                data,
                App.getQuantityString(R.plurals.charm, data ?: 0)
            )

            type == NewsEntity.Type.REWARD_BOOSTS -> App.getString(
                R.string.news_type_reward,
                data,
                App.getString(R.string.boost_title)
            )

            type == NewsEntity.Type.UNKNOWN -> App.getString(R.string.error)
            type == NewsEntity.Type.MATCHING_SURVEY_REQUEST -> App.getString(R.string.news_type_matching_survey_request)
            else -> null
        }
    }

    fun getCharmReceivedText(): String {
        // grouped counts the entries merged in after the first one. Three adjacent charms give
        // grouped 2, and both the number shown and the plural forms use 2.
        return if (grouped > 0) {
            if (from != null && from.isHidden) {
                App.getString(
                    R.string.news_type_charm_received_grouped_is_hidden,
                    grouped.toString(),
                    App.getQuantityString(R.plurals.latest, grouped),
                    App.getQuantityString(R.plurals.charm, grouped),
                )
            } else {
                App.getString(
                    R.string.news_type_charm_received_grouped,
                    grouped.toString(),
                    App.getQuantityString(R.plurals.other, grouped),
                    App.getQuantityString(R.plurals.person, grouped),
                )
            }
        } else {
            if (from != null && from.isHidden) {
                App.getString(R.string.news_type_charm_received_is_hidden)
            } else {
                App.getString(R.string.news_type_charm_received)
            }
        }
    }

    fun getTimestampString(): String = TimestampHelper.getAgo(timestamp)

    fun isMatchingSurveyCompleted() = data != null && data > 0

    companion object {

        /**
         * An entry is merged into the last output item only when its type allows grouping and
         * matches that item's type. Senders are not compared, and the first entry's id, sender,
         * timestamp and data are kept. The count grows by one, ignoring the merged entry's own
         * grouped value. If CHARM_RECEIVED can be grouped, [charm, charm, visit, charm] becomes
         * [charm grouped 1, visit, charm grouped 0].
         */
        fun getGroupedList(newsList: List<News>): List<News> {
            val newList = mutableListOf<News>()

            for (news in newsList) {
                if (news.type.canBeGrouped && newList.lastOrNull()?.type == news.type) {
                    val lastIndex = newList.lastIndex
                    val lastItem = newList.last()

                    newList[lastIndex] = lastItem.copy(
                        grouped = lastItem.grouped + 1
                    )
                } else {
                    newList.add(news)
                }
            }

            return newList
        }

    }

}
