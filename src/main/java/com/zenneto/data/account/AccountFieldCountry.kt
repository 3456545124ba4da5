/*
 * Exposes Account.country as a mutable property reference for reading and writing it on a receiver
 * Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldCountry : MutablePropertyReference1Impl(Account::class.java,"country","getCountry()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).country
        }

    /**
     * A null or non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).country = value as String
        }
    }
