/*
 * Exposes the online Boolean of UserSummary as a mutable property reference named "online" with
 * getter signature getOnline()Z.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryOnlineField : MutablePropertyReference1Impl(
    UserSummary::class.java, "online", "getOnline()Z", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).online
    }

    /**
     * Only a Boolean passes the cast, so null throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).online = value as Boolean
    }
}
