/*
 * Exposes Account.region as a mutable property reference; get returns the field and set stores a
 * String value.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldRegion : MutablePropertyReference1Impl(Account::class.java,"region","getRegion()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).region
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).region = value as String
        }
    }
