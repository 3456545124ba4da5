/*
 * Turns a user list type string into a screen title: its short type picks a string resource, and
 * hashtag lists fill theirs with the label of the hashtag the type refers to.
 */
package com.talravan.domain.usecase.user.userlist

import javax.inject.Inject
import com.talravan.App
import com.talravan.R
import com.talravan.data.user.hashtag.HashtagDao
import com.talravan.domain.usecase.base.BaseUseCase
import com.talravan.helper.ListHelper

class GetUserListTitleUseCase @Inject constructor(private val hashtagDao: HashtagDao) : BaseUseCase<String, String>() {
    override suspend fun execute(params: String): String {
        // A missing hashtag or label, or a short type matching no branch, gives an empty title.
        return when (ListHelper.getShortUserType(params)) {
            "user_charms" -> App.getString(R.string.title_charms)
            "user_visits" -> App.getString(R.string.title_visits)
            "hashtags" -> hashtagDao.get(ListHelper.getMoreUserType(params))?.label?.let {
                App.getString(R.string.search_hashtag_title, it)
            } ?: ""
            "magic_search" -> App.getString(R.string.search_magic_title)
            else -> ""
        }
    }
}
