package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for coverUrlSmall; like pseudo or city, set casts to String?, so null is accepted and
 * stored.
 */
internal object UserSummaryCoverUrlSmallField : MutablePropertyReference1Impl(
    UserSummary::class.java, "coverUrlSmall", "getCoverUrlSmall()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).coverUrlSmall
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).coverUrlSmall = value as String?
    }
}
