/*
 * Exposes Account.id, a long per its getter signature, as a mutable property reference.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldId : MutablePropertyReference1Impl(Account::class.java,"id","getId()J",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).id
        }

    /**
     * Any Number is widened, so an Int 7 is stored as 7L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).id = (value as Number).toLong()
        }


    }
