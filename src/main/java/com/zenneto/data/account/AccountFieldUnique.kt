/*
 * Exposes Account.unique, a long per its getter signature, as a mutable property reference.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldUnique : MutablePropertyReference1Impl(Account::class.java,"unique","getUnique()J",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).unique
        }

    /**
     * Any Number is converted with toLong.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).unique = (value as Number).toLong()
        }
    }
