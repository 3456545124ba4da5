/*
 * Mutable property reference for Thread's user; get returns the linked User, and set casts the
 * value to a non-null User first.
 */
package com.zenneto.data.thread

import com.zenneto.data.user.User

internal object UserField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "user", "getUser()Lcom/zenneto/data/user/User;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).user
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).user = value as User
    }
}
