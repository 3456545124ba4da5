package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for city; the cast in set is to nullable String, so passing null stores
 * null.
 */
internal object UserSummaryCityField : MutablePropertyReference1Impl(
    UserSummary::class.java, "city", "getCity()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).city
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).city = value as String?
    }
}
