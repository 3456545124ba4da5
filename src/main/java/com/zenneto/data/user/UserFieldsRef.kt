/*
 * Lets code read and write User.fields through a mutable property reference. Its descriptor says
 * the getter returns a UserFields object.
 */
package com.zenneto.data.user

import com.zenneto.data.user.user.UserFields
import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserFieldsRef : MutablePropertyReference1Impl(
    User::class.java,
    "fields",
    "getFields()Lcom/zenneto/data/user/user/UserFields;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).fields
    }

    /**
     * The cast to UserFields? accepts null, but any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).fields = value as UserFields?
    }
}
