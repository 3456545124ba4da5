package com.zenneto.data.config.faq

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable reference to the `id` property of [FaqLink], used as its Realm primary key.
 */
public object FaqLinkCompanionIoRealmKotlinPrimaryKey1 :
    MutablePropertyReference1Impl(FaqLink::class.java, "id", "getId()Ljava/lang/String;", 0) {

    /**
     * Reads the same id property as FaqLinkCompanionIoRealmKotlinFields1, so both references see
     * one value.
     */
    override fun get(receiver: Any?): Any? = (receiver as FaqLink).id

    /**
     * A null or non-String value throws on the cast, so the primary key is never set to null here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FaqLink).id = value as String
    }
}
