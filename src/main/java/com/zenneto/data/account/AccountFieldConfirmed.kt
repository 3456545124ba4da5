/*
 * Exposes Account.isConfirmed as a mutable property reference; its signature string names the
 * boolean getter isConfirmed()Z.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldConfirmed : MutablePropertyReference1Impl(Account::class.java,"isConfirmed","isConfirmed()Z",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).isConfirmed
        }

    /**
     * Only a Boolean value passes this cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).isConfirmed = value as Boolean
        }
    }
