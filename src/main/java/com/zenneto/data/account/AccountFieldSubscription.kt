/*
 * Exposes Account.subscription, an AccountSubscription value, as a mutable property reference over
 * a receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldSubscription : MutablePropertyReference1Impl(Account::class.java,"subscription","getSubscription()Lcom/zenneto/data/account/AccountSubscription;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).subscription
        }

    /**
     * Null passes the nullable cast, so set can clear the subscription.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).subscription = value as AccountSubscription?
        }
    }
