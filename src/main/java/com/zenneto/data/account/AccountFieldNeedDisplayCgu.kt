/*
 * Exposes Account.needDisplayCgu as a mutable property reference for reading or setting the
 * boolean flag on a receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldNeedDisplayCgu : MutablePropertyReference1Impl(Account::class.java,"needDisplayCgu","getNeedDisplayCgu()Z",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).needDisplayCgu
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).needDisplayCgu = value as Boolean
        }
    }
