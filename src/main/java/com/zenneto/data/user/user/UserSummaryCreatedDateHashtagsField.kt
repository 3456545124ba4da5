/*
 * Exposes the Long createdDateHashtags of UserSummary as a mutable property reference, reading it
 * boxed and writing it through a receiver cast.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryCreatedDateHashtagsField : MutablePropertyReference1Impl(
    UserSummary::class.java, "createdDateHashtags", "getCreatedDateHashtags()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).createdDateHashtags
    }

    /**
     * Any Number is widened with toLong, so an Int 1700 stores 1700L.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).createdDateHashtags = (value as Number).toLong()
    }
}
