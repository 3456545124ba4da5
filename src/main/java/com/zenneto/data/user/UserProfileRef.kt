/*
 * Lets code read and write User.profile through a mutable property reference. Its descriptor says
 * the getter returns a UserProfile object.
 */
package com.zenneto.data.user

import com.zenneto.data.user.user.UserProfile
import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserProfileRef : MutablePropertyReference1Impl(
    User::class.java,
    "profile",
    "getProfile()Lcom/zenneto/data/user/user/UserProfile;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).profile
    }

    /**
     * The cast to UserProfile? accepts null, but any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).profile = value as UserProfile?
    }
}
