package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for coverUrlLarge; like pseudo or city, set casts to String?, so null is accepted and
 * stored.
 */
internal object UserSummaryCoverUrlLargeField : MutablePropertyReference1Impl(
    UserSummary::class.java, "coverUrlLarge", "getCoverUrlLarge()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).coverUrlLarge
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).coverUrlLarge = value as String?
    }
}
