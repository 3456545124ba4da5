/*
 * Exposes Account.isStudent, an int per its getter signature, as a mutable property reference.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldIsStudent : MutablePropertyReference1Impl(Account::class.java,"isStudent","isStudent()I",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).isStudent
        }

    /**
     * Any Number is narrowed with toInt, so a Long 1 is stored as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).isStudent = (value as Number).toInt()
        }
    }
