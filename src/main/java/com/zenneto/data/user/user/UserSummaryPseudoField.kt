package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Accessor for pseudo; the cast in set is to non-null String, so passing null throws.
 */
internal object UserSummaryPseudoField : MutablePropertyReference1Impl(
    UserSummary::class.java, "pseudo", "getPseudo()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).pseudo
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).pseudo = value as String
    }
}
