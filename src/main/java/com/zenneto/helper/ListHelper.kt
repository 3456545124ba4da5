/*
 * Derives list titles from user-type strings, where a hashtag type carries a suffix after
 * "hashtags".
 */
package com.zenneto.helper

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.user.hashtag.HashtagDao

object ListHelper {

    fun getShortUserType(userType: String): String {
        return when {
            userType.contains("hashtags") -> "hashtags"
            else -> userType
        }
    }

    fun getMoreUserType(userType: String): String {
        // Cuts off the short type's length: "hashtags42" gives "42", while a type without
        // "hashtags" is its own short type and gives "".
        return userType.substring(getShortUserType(userType).length)
    }

    fun getTitle(userType: String): String {
        return when (getShortUserType(userType)) {
            "magicSearch" -> AumApp.getString(R.string.search_magic_title)
            "userVisits" -> AumApp.getString(R.string.title_visits)
            "userCharms" -> AumApp.getString(R.string.title_charms)
            "hashtags" -> HashtagDao.get(getMoreUserType(userType))?.label?.let {
                // An unknown hashtag, or one without a label, yields an empty title.
                AumApp.getString(R.string.search_hashtag_title, it)
            } ?: ""
            else -> ""
        }
    }
}
