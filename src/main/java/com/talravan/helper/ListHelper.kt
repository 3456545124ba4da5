/*
 * Splits a type on "hashtags". A type containing it has the short form "hashtags" plus the
 * remainder, so "hashtagsTop" gives "Top".
 */
package com.talravan.helper

object ListHelper {

    fun getShortUserType(type: String): String {
        return when {
            type.contains("hashtags") -> "hashtags"
            else -> type
        }
    }

    fun getMoreUserType(type: String): String {
        // A type without "hashtags" is its own short form, so its remainder is empty.
        return type.substring(getShortUserType(type).length)
    }

}
