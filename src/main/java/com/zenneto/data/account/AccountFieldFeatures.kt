/*
 * Exposes Account.features, an AccountFeatures value, as a mutable property reference over a
 * receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldFeatures : MutablePropertyReference1Impl(Account::class.java,"features","getFeatures()Lcom/zenneto/data/account/AccountFeatures;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).features
        }

    /**
     * The nullable cast lets null be stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).features = value as AccountFeatures?
        }
    }
