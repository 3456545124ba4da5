/*
 * Exposes Account.completionRate as a mutable property reference whose get and set both cast the
 * receiver to Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldCompletionRate : MutablePropertyReference1Impl(Account::class.java,"completionRate","getCompletionRate()Ljava/lang/Float;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).completionRate
        }

    /**
     * The nullable cast lets null be stored as the rate.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).completionRate = value as Float?
        }
    }
