/*
 * Exposes Account.unique as a mutable property reference, with the same name, signature, get and
 * set as AccountFieldUnique.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountPrimaryKeyUnique : MutablePropertyReference1Impl(Account::class.java,"unique","getUnique()J",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).unique
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).unique = (value as Number).toLong()
        }
    }
