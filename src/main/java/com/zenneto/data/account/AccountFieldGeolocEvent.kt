/*
 * Exposes Account.geolocEvent as a mutable property reference that reads and writes the String
 * field on a receiver Account.
 */
package com.zenneto.data.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AccountFieldGeolocEvent : MutablePropertyReference1Impl(Account::class.java,"geolocEvent","getGeolocEvent()Ljava/lang/String;",0){
    override fun get(receiver: Any?): Any? {
            return (receiver as Account).geolocEvent
        }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Account).geolocEvent = value as String
        }
    }
