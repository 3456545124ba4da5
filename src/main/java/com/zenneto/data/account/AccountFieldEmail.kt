/*
 * Exposes Account.email as a mutable property reference; a receiver that is not an Account fails
 * the cast in both get and set.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldEmail : MutablePropertyReference1Impl(Account::class.java,"email","getEmail()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).email
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).email = value as String
        }
    }
