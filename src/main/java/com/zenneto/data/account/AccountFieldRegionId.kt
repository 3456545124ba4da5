/*
 * Exposes Account.regionId as a mutable property reference, reading and writing the String field
 * on a receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldRegionId : MutablePropertyReference1Impl(Account::class.java,"regionId","getRegionId()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).regionId
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).regionId = value as String
        }
    }
