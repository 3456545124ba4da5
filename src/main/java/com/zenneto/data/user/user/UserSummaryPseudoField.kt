package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for pseudo; the cast in set is to nullable String, so passing null stores null.
 */
internal object UserSummaryPseudoField : MutablePropertyReference1Impl(
    UserSummary::class.java, "pseudo", "getPseudo()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).pseudo
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).pseudo = value as String?
    }
}
