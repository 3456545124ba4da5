/*
 * Holds the answer to a sent charm; the companion keeps the filter value sent when listing charms.
 */
package com.talravan.data.user.userType

/**
 * Answer to a posted charm: status "in_contact" when the charm put both users in contact, and the
 * title to show.
 */
data class PostedCharm(
    val status: String? = null,
    val title: String? = null,
) {
    companion object {
        /**
         * filter[isSeen] of GET charms: both seen and unseen charms.
         */
        const val supportTypeIsSeen: String = "0,1"
    }
}
