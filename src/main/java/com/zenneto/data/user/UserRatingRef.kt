/*
 * Lets code read and write User.rating through a mutable property reference. Its descriptor says
 * the getter returns a Rating object.
 */
package com.zenneto.data.user

import com.zenneto.data.user.rating.Rating
import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserRatingRef : MutablePropertyReference1Impl(
    User::class.java,
    "rating",
    "getRating()Lcom/zenneto/data/user/rating/Rating;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).rating
    }

    /**
     * Null is allowed by the nullable cast, but any other type throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).rating = value as Rating?
    }
}
