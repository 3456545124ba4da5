package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for pseudoNormalized; the cast in set is to nullable String, so passing null stores
 * null.
 */
internal object UserSummaryPseudoNormalizedField : MutablePropertyReference1Impl(
    UserSummary::class.java, "pseudoNormalized", "getPseudoNormalized()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).pseudoNormalized
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).pseudoNormalized = value as String?
    }
}
