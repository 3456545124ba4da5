/*
 * Exposes Account.user, a User value, as a mutable property reference over a receiver Account.
 */
package com.zenneto.data.account

import com.zenneto.data.user.User
import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldUser : MutablePropertyReference1Impl(Account::class.java,"user","getUser()Lcom/zenneto/data/user/User;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).user
        }

    /**
     * The nullable cast lets null be stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).user = value as User?
        }
    }
