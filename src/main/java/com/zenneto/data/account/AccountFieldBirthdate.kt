/*
 * Exposes Account.birthdate as a mutable property reference that reads and writes the field on
 * whichever Account is passed as receiver.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldBirthdate : MutablePropertyReference1Impl(Account::class.java,"birthdate","getBirthdate()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).birthdate
        }

    /**
     * A null or non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).birthdate = value as String
        }
    }
