/*
 * Exposes Account.zip as a mutable property reference that reads and writes the String field on a
 * receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldZip : MutablePropertyReference1Impl(Account::class.java,"zip","getZip()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).zip
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).zip = value as String
        }
    }
